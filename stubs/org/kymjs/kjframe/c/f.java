// Stand-in for the kjframe debug logger, written from the app's calls; not the real library.
package org.kymjs.kjframe.c;

import android.util.Log;

/**
 * Debug log. {@link #a(String)} prints only while debug logging is on; AppContext turns it on or
 * off once at start with {@link #a(boolean)}.
 */
public final class f {

    private static final String TAG = "kjframe";

    private static volatile boolean debug = true;

    private f() {
    }

    /** Turns debug logging on or off. */
    public static void a(boolean on) {
        debug = on;
    }

    /** Logs a debug message when debug logging is on. */
    public static void a(String msg) {
        if (debug) {
            Log.d(TAG, String.valueOf(msg));
        }
    }
}
