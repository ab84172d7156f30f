/*
 * Holds two independent helpers. loadImage hands a URL to Glide. getFilePath and queryFilePath
 * turn a picked image's Uri into a file path: the first reads a file: uri directly, and the second
 * asks the content resolver for the media store's DATA column.
 */
package com.caltemex.liaoshen.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Image loading into views, and file paths of picked images.
 */
public class ImageLoadHelper {

    /**
     * Loads url into the view through Glide, showing placeholderRes meanwhile (and on failure).
     * tagId is not used.
     */
    public static void loadImage(Context context, String url, int placeholderRes, ImageView view, int tagId) {
        // Glide.with(context) ties the request to that context's lifecycle, so an activity context
        // ends the load along with the activity.
        Glide.with(context).load(url).placeholder(placeholderRes).into(view);
    }

    /**
     * The path of a file: uri; null for any other uri.
     */
    public static String getFilePath(Uri uri) {
        if (uri != null && ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    /**
     * The file path the media store keeps for a content: uri; null when it has none.
     */
    public static String queryFilePath(Context context, Uri uri) {
        String path = null;
        Cursor cursor = null;
        try {
            // The projection asks only for the DATA column, so column 0 is the path, and only the
            // first row is read.
            cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
        } catch (Exception e) {
            // Any failure, including a null cursor, is logged here and leaves path null; the
            // finally block still closes a cursor that was opened.
            org.kymjs.kjframe.utils.KJLoger.debug("query image path failed: " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return path;
    }
}
