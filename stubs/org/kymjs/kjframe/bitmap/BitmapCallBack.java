// Stand-in for the kjframe bitmap-load callback, written from the app's calls; not the real library.
package org.kymjs.kjframe.bitmap;

import android.graphics.Bitmap;

/**
 * Callback of one image load ({@link org.kymjs.kjframe.KJBitmap}); all methods run on the main thread:
 * {@link #onPreLoad()} before loading, then {@link #onSuccess(Bitmap)} once the bitmap is set on the view,
 * or {@link #onFailure(Exception)} on failure, then {@link #onFinish()} in both cases.
 */
public abstract class BitmapCallBack {

    public BitmapCallBack() {
    }

    /** Before loading. */
    public void onPreLoad() {
    }

    /** The bitmap, already set on the view. */
    public void onSuccess(Bitmap bitmap) {
    }

    /** The load failed. */
    public void onFailure(Exception e) {
    }

    /** Finish; runs after success or failure. */
    public void onFinish() {
    }
}
