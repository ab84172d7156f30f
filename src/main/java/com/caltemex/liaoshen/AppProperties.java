/*
 * Serializable settings holder that AppContext saves and loads as JSON in preferences. It carries
 * the article font size, which defaults to 18, and the push device token, which stays null until
 * push registration succeeds.
 */
package com.caltemex.liaoshen;

import java.io.Serializable;

public class AppProperties implements Serializable {

    /**
     * 现在正文字体大小
     */
    private int fontsize = 18;

    private String deviceToken = null;

    public int getFontsize() {
        return fontsize;
    }

    public void setFontsize(int fontsize) {
        this.fontsize = fontsize;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

}
