/*
 * Creates one KJBitmap lazily on the first request and returns that same instance on every later
 * call. The getter is synchronized, so two threads calling it for the first time at once still
 * create only one.
 */
package com.caltemex.liaoshen.utils;

import org.kymjs.kjframe.KJBitmap;

/**
 * Holds the one image loader the screens and adapters share.
 */
public class ImageCacheHolder {

    private static KJBitmap imageLoader;

    public static synchronized KJBitmap getImageLoader() {
        if (imageLoader == null) {
            imageLoader = new KJBitmap();
        }
        return imageLoader;
    }

    /** The same shared loader. */
    public static KJBitmap getImageCache() {
        return getImageLoader();
    }
}
