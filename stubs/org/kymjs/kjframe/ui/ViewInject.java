// Stand-in for the kjframe toast helper, written from the app's calls; not the real library.
package org.kymjs.kjframe.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toasts. Shown on the main thread whatever thread calls.
 */
public final class ViewInject {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ViewInject() {
    }

    /** Short toast without a context: shown over the top activity. */
    public static void toast(String msg) {
        Context context = KJActivityStack.create().topActivity();
        if (context == null) {
            org.kymjs.kjframe.utils.KJLoger.debug("toast without a context: " + msg);
            return;
        }
        show(context, msg, Toast.LENGTH_SHORT);
    }

    /** Long toast. */
    public static void longToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    /** Short toast. */
    public static void toast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    private static void show(final Context context, final String msg, final int duration) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, duration).show();
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, duration).show();
            }
        });
    }
}
