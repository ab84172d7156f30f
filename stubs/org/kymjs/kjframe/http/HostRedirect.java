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
        if (url == null || base == null || base.length() == 0) {
            return url;
        }
        int scheme = url.indexOf("://");
        if (scheme < 0) {
            return url;
        }
        int hostStart = scheme + 3;
        int hostEnd = url.length();
        for (int i = hostStart; i < url.length(); i++) {
            char ch = url.charAt(i);
            if (ch == '/' || ch == '?' || ch == '#') {
                hostEnd = i;
                break;
            }
        }
        String host = url.substring(hostStart, hostEnd);
        int at = host.lastIndexOf('@');
        if (at >= 0) {
            host = host.substring(at + 1);
        }
        int colon = host.indexOf(':');
        if (colon >= 0) {
            host = host.substring(0, colon);
        }
        if (!host.toLowerCase(java.util.Locale.ROOT).endsWith(".example")) {
            return url;
        }
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        String rest = url.substring(hostEnd);
        if (rest.length() == 0 || rest.charAt(0) != '/') {
            rest = "/" + rest;
        }
        return base + rest;
    }
}
