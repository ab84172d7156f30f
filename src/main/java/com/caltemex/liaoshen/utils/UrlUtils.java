/*
 * buildUrl does all the work, and resolve, normalize and formatUrl only call it. appendParam adds
 * one parameter at a time and skips null values, so user_id is left out both when the user is
 * logged out and when the login id is null.
 */
package com.caltemex.liaoshen.utils;

import android.net.Uri;

import com.caltemex.liaoshen.AppConstants;
import com.caltemex.liaoshen.AppContext;

/**
 * Web page links the app opens in its browser (ads, shopping, chat, services, games, events): the
 * link gets a scheme when it lacks one, and the app's identity parameters (user_id when logged in,
 * imei, platform) so the page knows who opens it. The four names are the same job.
 */
public class UrlUtils {

    public static String buildUrl(String url) {
        StringBuilder builder = new StringBuilder(Uri.parse(url).getScheme() == null ? "http://" + url : url);
        AppContext app = AppContext.getInstance();
        if (app.isLoggedIn()) {
            appendParam(builder, "user_id", app.getLoginUserId());
        }
        appendParam(builder, "imei", app.getUniqueDeviceId());
        appendParam(builder, "platform", AppConstants.PLATFORM);
        return builder.toString();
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
        builder.append(builder.indexOf("?") < 0 ? '?' : '&').append(key).append('=').append(Uri.encode(value));
    }
}
