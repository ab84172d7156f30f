// Stand-in for the kjframe view-binding injector, written from the app's calls; not the real library.
package org.kymjs.kjframe.ui;

import android.view.View;

import java.lang.reflect.Field;

/**
 * Fills the fields annotated with {@link BindView}.
 */
public final class AnnotateUtil {

    private AnnotateUtil() {
    }

    /**
     * For every annotated field of target's class and its superclasses: finds the view by id
     * under root and assigns it; when click is set, target becomes the view's click listener.
     */
    public static void initBindView(View.OnClickListener target, View root) {
        for (Class<?> cls = target.getClass(); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                BindView bindView = field.getAnnotation(BindView.class);
                if (bindView == null) {
                    continue;
                }
                View view = root.findViewById(bindView.id());
                try {
                    field.setAccessible(true);
                    field.set(target, view);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException("cannot bind " + cls.getName() + "." + field.getName(), e);
                }
                if (bindView.click() && view != null) {
                    view.setOnClickListener(target);
                }
            }
        }
    }
}
