/*
 * Sends all of the app's server requests through two kjframe HttpClient instances that are built
 * once in the constructor and reused for every call. post and both get overloads share the client
 * with the normal read timeout. upload alone uses the second client, whose read timeout is the
 * long one, so slow multipart bodies get more time. Callers pass a URL, params and a callback, and
 * the helper keeps no other state.
 */
package com.caltemex.liaoshen;

import org.kymjs.kjframe.http.HttpClient;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpConfig;

/**
 * The app's HTTP helper: sends server requests through the kjframe HTTP client and hands each
 * answer to a {@link HttpCallBack} callback on the main thread. MyActivity keeps one per activity
 * (getHttpHelper()); RedPacketLottery makes its own when the activity has none.
 */
public class HttpHelper {

    /** Requests with the normal timeouts. */
    private final HttpClient client;

    /** Uploads, with the long read timeout. */
    private final HttpClient uploadClient;

    /**
     * config carries only cache settings (cache time, delayed cache). The client keeps no cache,
     * so every request goes to the network and config changes nothing.
     */
    public HttpHelper(HttpConfig config) {
        // The AppConstants timeouts are seconds and the client takes milliseconds, so a value of
        // 10 becomes 10000.
        this.client = new HttpClient(AppConstants.CONNECT_TIMEOUT_SEC * 1000,
                AppConstants.READ_TIMEOUT_SEC * 1000);
        this.uploadClient = new HttpClient(AppConstants.CONNECT_TIMEOUT_SEC * 1000,
                AppConstants.LONG_TIMEOUT_SEC * 1000);
    }

    /** POST form. */
    public void post(String url, HttpParams params, HttpCallBack callback) {
        client.post(url, params, callback);
    }

    /** GET, params in the query string. */
    public void get(String url, HttpParams params, HttpCallBack callback) {
        client.get(url, params, callback);
    }

    /** GET without params. */
    public void get(String url, HttpCallBack callback) {
        client.get(url, null, callback);
    }

    /** POST multipart/form-data (file upload). */
    public void upload(String url, HttpParams params, HttpCallBack callback) {
        // Multipart goes through the long-timeout client; the ordinary client is never used for
        // uploads.
        uploadClient.multipart(url, params, callback);
    }
}
