// Stand-in for the kjframe stored-strings helper (SharedPreferences), written from the app's calls; not the real library.
package org.kymjs.kjframe.utils;

import android.content.Context;

/**
 * Strings kept in private SharedPreferences files, e.g. ("user_file", "user_string") for the
 * logged-in user and ("menu_file", "menu_string") for the cached menus.
 */
public final class PreferenceHelper {

    private PreferenceHelper() {
    }

    /** Reads the string under key in the given file; null when absent. */
    public static String readString(Context context, String file, String key) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, null);
    }

    /** Writes the string under key in the given file. */
    public static void write(Context context, String file, String key, String value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    /** Clears the whole file (used on logout). */
    public static void clean(Context context, String file) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().clear().commit();
    }
}
