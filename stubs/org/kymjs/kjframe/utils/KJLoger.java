// Stand-in for the kjframe debug logger, written from the app's calls; not the real library.
package org.kymjs.kjframe.utils;

import android.util.Log;

/**
 * Debug log. {@link #debug(String)} prints only while debug logging is on; AppContext turns it on
 * or off once at start with {@link #openDebugLog(boolean)}.
 */
public final class KJLoger {

    private static final String TAG = "kjframe";

    private static volatile boolean debug = true;

    private KJLoger() {
    }

    /** Turns debug logging on or off. */
    public static void openDebugLog(boolean on) {
        debug = on;
    }

    /** Logs a debug message when debug logging is on. */
    public static void debug(String msg) {
        if (debug) {
            Log.d(TAG, String.valueOf(msg));
        }
    }
}
