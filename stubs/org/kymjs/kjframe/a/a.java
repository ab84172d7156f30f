// Stand-in for the kjframe bitmap-load callback, written from the app's calls; not the real library.
package org.kymjs.kjframe.a;

import android.graphics.Bitmap;

/**
 * Callback of one image load ({@link org.kymjs.kjframe.c_2}); all methods run on the main thread:
 * {@link #a()} before loading, then {@link #a(Bitmap)} once the bitmap is set on the view, or
 * {@link #a(Exception)} on failure, then {@link #b()} in both cases.
 */
public abstract class a {

    public a() {
    }

    /** Before loading. */
    public void a() {
    }

    /** The bitmap, already set on the view. */
    public void a(Bitmap bitmap) {
    }

    /** The load failed. */
    public void a(Exception e) {
    }

    /** Finish; runs after success or failure. */
    public void b() {
    }
}
