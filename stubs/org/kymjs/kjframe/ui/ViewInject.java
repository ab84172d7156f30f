// Stand-in for the kjframe toast helper (plain name), written from the app's calls; not the real library.
package org.kymjs.kjframe.ui;

/**
 * Plain-named twin of {@link k}.
 */
public final class ViewInject {

    private ViewInject() {
    }

    /** Short toast over the top activity. */
    public static void toast(String msg) {
        k.a(msg);
    }
}
