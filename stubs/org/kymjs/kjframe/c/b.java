// Stand-in for the kjframe screen-metrics helper, written from the app's calls; not the real library.
package org.kymjs.kjframe.c;

import android.content.Context;

/**
 * Screen density and size.
 */
public final class b {

    private b() {
    }

    /** dp to px, rounded. */
    public static int a(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /** Screen width in px. */
    public static int b(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Screen height in px. */
    public static int c(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
