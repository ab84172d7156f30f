// Stand-in for the kjframe activity stack, written from the app's calls; not the real library.
package org.kymjs.kjframe.ui;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's live activities, oldest first. MyActivity adds itself in onCreate
 * ({@link #add(Activity)}) and removes itself in onDestroy ({@link #remove(Activity)}).
 * Used from the main thread.
 */
public final class KJActivityStack {

    private static final KJActivityStack INSTANCE = new KJActivityStack();

    private final List<Activity> activities = new ArrayList<Activity>();

    private KJActivityStack() {
    }

    /** The one stack. */
    public static KJActivityStack create() {
        return INSTANCE;
    }

    /** Puts a newly created activity on top. */
    public synchronized void add(Activity activity) {
        activities.add(activity);
    }

    /** Drops a destroyed activity. */
    public synchronized void remove(Activity activity) {
        activities.remove(activity);
    }

    /** The top (most recently created, still live) activity, or null. */
    public synchronized Activity topActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /** Finishes the activity and drops it from the stack. */
    public synchronized void finishActivity(Activity activity) {
        activities.remove(activity);
        activity.finish();
    }

    /** Exits the app: finishes every activity, then ends the process. */
    public void appExit(Context context) {
        List<Activity> all;
        synchronized (this) {
            all = new ArrayList<Activity>(activities);
            activities.clear();
        }
        for (int i = all.size() - 1; i >= 0; i--) {
            all.get(i).finish();
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
