// Stand-in helper of the kjframe HTTP client: the shared server setting. Written for this project from the app's calls; not part of the real library.
package org.kymjs.kjframe.http;

/**
 * The server setting. When the system property {@code liaoshen.server} holds a base URL (e.g.
 * {@code http://127.0.0.1:8765}), every URL whose host ends in {@code .example} is sent to that
 * base, path and query kept. Every HTTP request and image load goes through {@link #rewrite}.
 */
public final class HostRedirect {

    /** The system property naming the base URL. */
    public static final String PROPERTY = "liaoshen.server";

    private HostRedirect() {
    }

    /** The URL to use for url: redirected as described above, otherwise url unchanged. */
    public static String rewrite(String url) {
        String base = System.getProperty(PROPERTY);
        if (url == null || base == null) {
            return url;
        }
        int scheme = url.indexOf("://");
        if (scheme < 0) {
            return url;
        }
        int hostEnd = url.indexOf('/', scheme + 3);
        if (hostEnd < 0) {
            hostEnd = url.length();
        }
        if (!url.substring(scheme + 3, hostEnd).endsWith(".example")) {
            return url;
        }
        return base + url.substring(hostEnd);
    }
}
