// Stand-in for the kjframe image loader, written from the app's calls; not the real library.
// Named c_2 because the package org.kymjs.kjframe.c already exists; never add a class org.kymjs.kjframe.c.
package org.kymjs.kjframe;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import org.kymjs.kjframe.http.HostRedirect;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Image loader: fetches a URL over HTTP (through {@link HostRedirect}) on a background thread,
 * decodes it with BitmapFactory and sets it on the view on the main thread. Decoded bitmaps are
 * kept in a memory cache shared by all loaders. When a view is asked for another URL before the
 * first one arrives, only the last one is set.
 */
public class c_2 {

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, new ThreadFactory() {
        private int count;

        @Override
        public synchronized Thread newThread(Runnable r) {
            Thread t = new Thread(r, "image-" + (++count));
            t.setDaemon(true);
            return t;
        }
    });

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static final LruCache<String, Bitmap> MEMORY = new LruCache<String, Bitmap>(
            (int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getRowBytes() * value.getHeight();
        }
    };

    /** The URL each view waits for (main thread only). */
    private static final Map<View, String> PENDING = new WeakHashMap<View, String>();

    private static final int CONNECT_TIMEOUT_MS = 15000;

    private static final int READ_TIMEOUT_MS = 30000;

    public c_2() {
    }

    /** Loads url into the view (an ImageView gets the bitmap, any other view its background). */
    public void a(View view, String url) {
        a(view, url, null);
    }

    /** Loads url into the view and reports to callback (may be null); see {@link org.kymjs.kjframe.a.a}. */
    public void a(final View view, final String url, final org.kymjs.kjframe.a.a callback) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    a(view, url, callback);
                }
            });
            return;
        }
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
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                Exception error = null;
                try {
                    bitmap = download(url);
                    if (bitmap == null) {
                        error = new IOException("cannot decode image " + url);
                    } else {
                        MEMORY.put(url, bitmap);
                    }
                } catch (Exception e) {
                    error = e;
                }
                final Bitmap result = bitmap;
                final Exception failure = error;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        boolean current = url.equals(PENDING.get(view));
                        if (current) {
                            PENDING.remove(view);
                        }
                        if (result != null) {
                            if (current) {
                                show(view, result, callback);
                            } else if (callback != null) {
                                callback.b();
                            }
                        } else {
                            org.kymjs.kjframe.c.f.a("image load failed: " + failure);
                            fail(callback, failure);
                        }
                    }
                });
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

    private static Bitmap download(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(HostRedirect.rewrite(url)).openConnection();
        conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
        conn.setReadTimeout(READ_TIMEOUT_MS);
        try {
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            InputStream in = conn.getInputStream();
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    bytes.write(buf, 0, n);
                }
                byte[] data = bytes.toByteArray();
                return BitmapFactory.decodeByteArray(data, 0, data.length);
            } finally {
                in.close();
            }
        } finally {
            conn.disconnect();
        }
    }
}
