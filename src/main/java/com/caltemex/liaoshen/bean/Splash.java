/*
 * Wraps the start-screen answer, with the ad in info. The ad's three fields are kept as strings,
 * so a status check compares text rather than a number.
 */
package com.caltemex.liaoshen.bean;

/**
 * 启动广告 (advert/start_screen).
 */
public class Splash extends NetBean {

    private Splash.SplashBean info;

    public Splash.SplashBean getInfo() {
        return info;
    }

    /**
     * The start-screen ad: status "1" shows it, img is the picture, url the link opened on tap.
     */
    public static class SplashBean extends NetBean {

        private String status;
        private String url;
        private String img;

        public String getStatus() {
            return status;
        }

        public String getUrl() {
            return url;
        }

        public String getImg() {
            return img;
        }
    }
}
