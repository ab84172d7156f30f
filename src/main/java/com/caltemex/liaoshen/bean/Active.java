/*
 * Parses the answer that carries a single event in info.
 */
package com.caltemex.liaoshen.bean;

/**
 * 活动详情 (activity/get_content).
 */
public class Active extends NetBean {

    /**
     * Has no setter, so it is filled only by parsing.
     */
    private Active.ActiveBean info;

    public Active.ActiveBean getInfo() {
        return info;
    }

    /**
     * The event; sent whole to the event page.
     */
    public static class ActiveBean extends NetBean {

        private int id;
        private String title;
        private String cover_img;
        private String content;
        private String start_time;
        private String end_time;
    }
}
