// Stand-in for the kjframe density utilities (plain name), written from the app's calls; not the real library.
package org.kymjs.kjframe.utils;

import android.content.Context;

/**
 * Plain-named twin of {@link org.kymjs.kjframe.c.b}.
 */
public final class DensityUtils {

    private DensityUtils() {
    }

    /** dp to px, rounded. */
    public static int dip2px(Context context, float dp) {
        return org.kymjs.kjframe.c.b.a(context, dp);
    }
}
