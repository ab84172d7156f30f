package com.caltemex.liaoshen.utils;

import org.kymjs.kjframe.c_2;

/**
 * Holds the one image loader the screens and adapters share.
 */
public class ImageCacheHolder {

    private static c_2 imageLoader;

    public static synchronized c_2 getImageLoader() {
        if (imageLoader == null) {
            imageLoader = new c_2();
        }
        return imageLoader;
    }

    /** The same shared loader. */
    public static c_2 getImageCache() {
        return getImageLoader();
    }
}
