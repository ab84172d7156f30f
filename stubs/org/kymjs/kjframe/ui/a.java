// Stand-in for the kjframe view-binding injector, written from the app's calls; not the real library.
package org.kymjs.kjframe.ui;

import android.view.View;

import java.lang.reflect.Field;

/**
 * Fills the fields annotated with {@link b} or {@link BindView}.
 */
public final class a {

    private a() {
    }

    /**
     * For every annotated field of target's class and its superclasses: finds the view by id
     * under root and assigns it; when click is set, target becomes the view's click listener.
     */
    public static void a(View.OnClickListener target, View root) {
        for (Class<?> cls = target.getClass(); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                int id;
                boolean click;
                b bind = field.getAnnotation(b.class);
                if (bind != null) {
                    id = bind.a();
                    click = bind.b();
                } else {
                    BindView bindView = field.getAnnotation(BindView.class);
                    if (bindView == null) {
                        continue;
                    }
                    id = bindView.id();
                    click = bindView.click();
                }
                View view = root.findViewById(id);
                try {
                    field.setAccessible(true);
                    field.set(target, view);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException("cannot bind " + cls.getName() + "." + field.getName(), e);
                }
                if (click && view != null) {
                    view.setOnClickListener(target);
                }
            }
        }
    }
}
