// Stand-in for the kjframe HTTP callback base, written from the app's calls; not the real library.
package org.kymjs.kjframe.http;

import java.nio.charset.Charset;

/**
 * Answer of one request; every method runs on the main thread, in this order:
 * {@link #onStart()} before the request is sent; then on a 2xx answer {@link #onSuccess(byte[])}
 * (whose default hands the UTF-8 text to {@link #onSuccess(String)}), otherwise
 * {@link #onError(int, String)} with the HTTP status, or -1 for a network error; finally
 * {@link #onComplete()} in both cases.
 */
public abstract class HttpCallBack {

    public HttpCallBack() {
    }

    /** Before the request is sent. */
    public void onStart() {
    }

    /** Success, body as text. */
    public void onSuccess(String t) {
    }

    /** Success, raw body; by default passes the UTF-8 text to {@link #onSuccess(String)}. */
    public void onSuccess(byte[] t) {
        onSuccess(new String(t, Charset.forName("UTF-8")));
    }

    /** Failure: errorNo is the HTTP status, or -1 when no answer came. */
    public void onError(int errorNo, String strMsg) {
    }

    /** Finish; runs after success or failure. */
    public void onComplete() {
    }
}
