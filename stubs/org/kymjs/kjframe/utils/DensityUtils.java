// Stand-in for the kjframe screen-metrics helper, written from the app's calls; not the real library.
package org.kymjs.kjframe.utils;

import android.content.Context;

/**
 * Screen density and size.
 */
public final class DensityUtils {

    private DensityUtils() {
    }

    /** dp to px, rounded. */
    public static int dip2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /** Screen width in px. */
    public static int getScreenW(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Screen height in px. */
    public static int getScreenH(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
