/*
 * Creates the app's folders under the external storage root when that storage is mounted, and does
 * nothing otherwise.
 */
package com.caltemex.liaoshen.utils;

import android.content.Context;
import android.os.Environment;

import com.caltemex.liaoshen.AppConstants;

import java.io.File;

/**
 * One-time setup on the start screen: the app's folders on external storage.
 */
public class AppInitializer {

    public static void init(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File root = Environment.getExternalStorageDirectory();
            String[] dirs = {AppConstants.APP_DIR_NAME + AppConstants.CACHE_DIR,
                    AppConstants.IMAGE_CACHE_DIR, AppConstants.HTTP_CACHE_DIR, AppConstants.AUDIO_DIR};
            for (String dir : dirs) {
                // mkdirs also creates missing parent folders, and it just returns false for a
                // folder that already exists, so calling init again changes nothing. Its result is
                // not checked.
                new File(root, dir).mkdirs();
            }
        }
    }
}
