// Stand-in for the kjframe image loader, written from the app's calls; not the real library.
// Named c_2 because the package org.kymjs.kjframe.c already exists; never add a class org.kymjs.kjframe.c.
package org.kymjs.kjframe;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import org.kymjs.kjframe.http.HttpClient;
import org.kymjs.kjframe.http.p;

import java.io.IOException;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Image loader: fetches a URL through {@link HttpClient} (a GET), decodes it with BitmapFactory
 * and sets it on the view on the main thread. Decoded bitmaps are kept in a memory cache shared
 * by all loaders. When a view is asked for another URL before the first one arrives, only the
 * last one is set. Called on the main thread.
 */
public class c_2 {

    private static final HttpClient HTTP = new HttpClient(15000, 30000);

    private static final LruCache<String, Bitmap> MEMORY = new LruCache<String, Bitmap>(
            (int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getRowBytes() * value.getHeight();
        }
    };

    /** The URL each view waits for. */
    private static final Map<View, String> PENDING = new WeakHashMap<View, String>();

    public c_2() {
    }

    /** Loads url into the view (an ImageView gets the bitmap, any other view its background). */
    public void a(View view, String url) {
        a(view, url, null);
    }

    /** Loads url into the view and reports to callback (may be null); see {@link org.kymjs.kjframe.a.a}. */
    public void a(final View view, final String url, final org.kymjs.kjframe.a.a callback) {
        if (callback != null) {
            callback.a();
        }
        if (url == null || url.length() == 0) {
            PENDING.remove(view);
            fail(callback, new IllegalArgumentException("empty image url"));
            return;
        }
        Bitmap cached = MEMORY.get(url);
        if (cached != null) {
            PENDING.remove(view);
            show(view, cached, callback);
            return;
        }
        PENDING.put(view, url);
        HTTP.get(url, null, new p() {
            @Override
            public void b(byte[] data) {
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                if (bitmap == null) {
                    a(-1, "cannot decode image " + url);
                    return;
                }
                MEMORY.put(url, bitmap);
                if (url.equals(PENDING.get(view))) {
                    PENDING.remove(view);
                    show(view, bitmap, callback);
                } else if (callback != null) {
                    callback.b();
                }
            }

            @Override
            public void a(int errorNo, String strMsg) {
                if (url.equals(PENDING.get(view))) {
                    PENDING.remove(view);
                }
                org.kymjs.kjframe.c.f.a("image load failed: " + strMsg);
                fail(callback, new IOException(strMsg));
            }
        });
    }

    private static void show(View view, Bitmap bitmap, org.kymjs.kjframe.a.a callback) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageBitmap(bitmap);
        } else {
            view.setBackgroundDrawable(new BitmapDrawable(view.getResources(), bitmap));
        }
        if (callback != null) {
            callback.a(bitmap);
            callback.b();
        }
    }

    private static void fail(org.kymjs.kjframe.a.a callback, Exception e) {
        if (callback != null) {
            callback.a(e);
            callback.b();
        }
    }
}
