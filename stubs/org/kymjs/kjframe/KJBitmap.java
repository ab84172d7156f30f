// Stand-in for the kjframe image loader, written from the app's calls; not the real library. It hands each load
// on to the real Glide 3.7.0 (com.bumptech.glide.Glide).
package org.kymjs.kjframe;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;

import org.kymjs.kjframe.bitmap.BitmapCallBack;
import org.kymjs.kjframe.http.HostRedirect;

/**
 * Image loader: Glide loads the URL (passed through {@link HostRedirect#rewrite}) as a bitmap at its own size
 * and sets it on the view; the view keeps what it shows until then. Called on the main thread.
 */
public class KJBitmap {

    public KJBitmap() {
    }

    /** Loads url into the view. */
    public void display(ImageView view, String url) {
        display(view, url, null);
    }

    /** Loads url into the view and reports to callback (may be null); see {@link BitmapCallBack}. */
    public void display(ImageView view, String url, BitmapCallBack callback) {
        if (callback != null) {
            callback.onPreLoad();
        }
        Glide.with(view.getContext().getApplicationContext()).load(HostRedirect.rewrite(url)).asBitmap()
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).dontTransform()
                .into(new CallbackTarget(view, callback));
    }

    /** Sets the bitmap, then reports it or the failure to the callback. */
    static final class CallbackTarget extends BitmapImageViewTarget {

        private final BitmapCallBack callback;

        CallbackTarget(ImageView view, BitmapCallBack callback) {
            super(view);
            this.callback = callback;
        }

        @Override
        public void onLoadStarted(Drawable placeholder) {
        }

        @Override
        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
            super.onResourceReady(bitmap, animation);
            if (callback != null) {
                callback.onSuccess(bitmap);
                callback.onFinish();
            }
        }

        @Override
        public void onLoadFailed(Exception e, Drawable errorDrawable) {
            if (callback != null) {
                callback.onFailure(e);
                callback.onFinish();
            }
        }
    }
}
