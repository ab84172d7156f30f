/*
 * A static path helper with no state.
 */
package com.caltemex.liaoshen.utils;

/**
 * File name helpers.
 */
public class FileUtil {

    /**
     * The extension of the file name without the dot, e.g. "jpg" for "/a/b.jpg"; "" when the name
     * has none or the path is null.
     */
    public static String getFileExtension(String path) {
        // A dot before the last slash belongs to a folder, so "/a.b/c" gives "". No dot at all
        // also gives "", since -1 <= lastIndexOf('/').
        if (path == null || path.lastIndexOf('.') <= path.lastIndexOf('/')) {
            return "";
        }
        // A trailing dot, as in "a.", gives "".
        return path.substring(path.lastIndexOf('.') + 1);
    }
}
