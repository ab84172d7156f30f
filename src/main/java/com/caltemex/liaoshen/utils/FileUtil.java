package com.caltemex.liaoshen.utils;

/**
 * File name helpers.
 */
public class FileUtil {

    /**
     * The extension of the file name without the dot, e.g. "jpg" for "/a/b.jpg"; "" when the name
     * has none, null for a null path.
     */
    public static String getFileExtension(String path) {
        if (path == null) {
            return null;
        }
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        if (dot <= slash + 1 || dot == path.length() - 1) {
            return "";
        }
        return path.substring(dot + 1);
    }
}
