// Stand-in for the kjframe string utilities (plain name), written from the app's calls; not the real library.
package org.kymjs.kjframe.utils;

/**
 * Plain-named twin of {@link org.kymjs.kjframe.c.h}.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /** True when the text is null, empty or only whitespace. */
    public static boolean isEmpty(CharSequence s) {
        return org.kymjs.kjframe.c.h.a(s);
    }
}
