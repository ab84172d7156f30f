// Stand-in for the kjframe HTTP configuration, written from the app's calls; not the real library.
package org.kymjs.kjframe.http;

/**
 * HTTP configuration. The callers set the cache directory and turn caching off; this stand-in's
 * client ({@link HttpClient}) keeps no response cache at all, so the defaults here say "no cache"
 * and the fields are kept only for the callers.
 */
public class HttpConfig {

    /** HTTP cache directory, relative to external storage (AppContext sets it). */
    public static String CACHEPATH;

    /** Cache time in minutes; 0 = no cache. */
    public int cacheTime = 0;

    /** Whether a cached answer may be shown before the network answer. */
    public boolean useDelayCache = false;

    public HttpConfig() {
    }
}
