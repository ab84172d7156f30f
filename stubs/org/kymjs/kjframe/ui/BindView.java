// Stand-in for the kjframe view-binding annotation, written from the app's calls; not the real library.
package org.kymjs.kjframe.ui;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Binds a view field: {@code id} is the view id; {@code click} makes the field's holder the view's
 * click listener. Fields are filled by {@link AnnotateUtil#initBindView}.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface BindView {
    int id();

    boolean click() default false;
}
