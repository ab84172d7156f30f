package com.caltemex.liaoshen.utils;

import android.net.Uri;

import com.caltemex.liaoshen.AppConstants;
import com.caltemex.liaoshen.AppContext;

/**
 * Web page links the app opens in its browser (ads, shopping, chat, services, games, events): the
 * link gets a scheme when it lacks one, and the app's identity parameters (user_id when logged in,
 * imei, platform) so the page knows who opens it. A null or empty link comes back unchanged. The
 * four names are the same job.
 */
public class UrlUtils {

    public static String buildUrl(String url) {
        if (org.kymjs.kjframe.c.h.a((CharSequence) url)) {
            return url;
        }
        String link = url.trim();
        if (Uri.parse(link).getScheme() == null) {
            link = "http://" + link;
        }
        String fragment = "";
        int hash = link.indexOf('#');
        if (hash >= 0) {
            fragment = link.substring(hash);
            link = link.substring(0, hash);
        }
        StringBuilder builder = new StringBuilder(link);
        AppContext app = AppContext.getInstance();
        if (app != null) {
            if (app.isLoggedIn()) {
                appendParam(builder, "user_id", app.getLoginUserId());
            }
            appendParam(builder, "imei", app.getDeviceId2());
        }
        appendParam(builder, "platform", AppConstants.PLATFORM);
        return builder.append(fragment).toString();
    }

    public static String resolve(String url) {
        return buildUrl(url);
    }

    public static String normalize(String url) {
        return buildUrl(url);
    }

    public static String formatUrl(String url) {
        return buildUrl(url);
    }

    private static void appendParam(StringBuilder builder, String key, String value) {
        if (value == null) {
            return;
        }
        char last = builder.charAt(builder.length() - 1);
        if (builder.indexOf("?") < 0) {
            builder.append('?');
        } else if (last != '?' && last != '&') {
            builder.append('&');
        }
        builder.append(key).append('=').append(Uri.encode(value));
    }
}
