// Stand-in for the kjframe HTTP request parameters, written from the app's calls; not the real library.
package org.kymjs.kjframe.http;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Request parameters: text pairs (ints go as decimal strings) and file pairs (sent as file parts
 * of a multipart body). Kept in insertion order.
 */
public class HttpParams {

    final Map<String, String> textParams = new LinkedHashMap<String, String>();

    final Map<String, File> fileParams = new LinkedHashMap<String, File>();

    public HttpParams() {
    }

    public void put(String key, String value) {
        textParams.put(key, value);
    }

    public void put(String key, int value) {
        textParams.put(key, String.valueOf(value));
    }

    public void put(String key, File file) {
        fileParams.put(key, file);
    }

    /** The text pairs as a query: "?k=v&k2=v2", URL-encoded in UTF-8; empty when there are none. */
    public StringBuilder getUrlParams() {
        StringBuilder sb = new StringBuilder();
        String encoded = encodedText();
        if (encoded.length() > 0) {
            sb.append('?').append(encoded);
        }
        return sb;
    }

    /** The text pairs as "k=v&k2=v2", URL-encoded in UTF-8 (a query or an urlencoded body). */
    public String encodedText() {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : textParams.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=');
                if (e.getValue() != null) {
                    sb.append(URLEncoder.encode(e.getValue(), "UTF-8"));
                }
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}
