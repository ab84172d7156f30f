// Stand-in for the app's obfuscated Glide entry point (com.bumptech.glide.m), written from the app's calls;
// it hands each load on to the real Glide 3.7.0 (com.bumptech.glide.Glide). Not Glide's own code.
package com.bumptech.glide;

import android.content.Context;
import android.widget.ImageView;

import org.kymjs.kjframe.http.HostRedirect;

/**
 * The chain the adapters use: {@code m.c(context).a(url).d(placeholderRes)[.g()].a(imageView)}.
 * The load goes to the real Glide with the URL passed through {@link HostRedirect#rewrite}.
 */
public final class m {

    private final Context context;

    private m(Context context) {
        this.context = context;
    }

    /** Starts a load for the context; a null context is allowed (the target view's is used). */
    public static m c(Context context) {
        return new m(context);
    }

    /** The image URL to load. */
    public Load a(String url) {
        return new Load(context, url);
    }

    /** One load being set up. */
    public static final class Load {

        private final Context context;

        private final String url;

        private int placeholderRes;

        Load(Context context, String url) {
            this.context = context;
            this.url = url;
        }

        /** Placeholder while loading; also shown when the load fails. */
        public Load d(int resId) {
            this.placeholderRes = resId;
            return this;
        }

        /**
         * A display option FacilitateAdapter adds; its callers don't say which, so the load keeps
         * Glide's default display.
         */
        public Load g() {
            return this;
        }

        /** Loads the image asynchronously and sets it on the view. */
        public void a(ImageView view) {
            Context ctx = context != null ? context : view.getContext();
            Glide.with(ctx).load(HostRedirect.rewrite(url)).placeholder(placeholderRes).error(placeholderRes)
                    .into(view);
        }
    }
}
