// Stand-in for the kjframe view-binding annotation (plain name), written from the app's calls; not the real library.
package org.kymjs.kjframe.ui;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Plain-named twin of {@link b}: {@code id} is the view id; {@code click} makes the field's holder
 * the view's click listener.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface BindView {
    int id();

    boolean click() default false;
}
