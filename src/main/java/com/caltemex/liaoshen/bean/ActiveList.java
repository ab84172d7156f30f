/*
 * Parses a page of events; PageBean supplies the list and paging fields.
 */
package com.caltemex.liaoshen.bean;

/**
 * 活动列表 (activity/get_list).
 */
public class ActiveList extends PageBean<ActiveList.ActiveBean> {


    /**
     * An event in the list.
     */
    public static class ActiveBean extends NetBean {

        /**
         * None of these fields has a setter, so they are filled only by parsing.
         */
        private int id;
        private String title;
        private String cover_img;
        private int is_remote;
        private String remote_url;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCover_img() {
            return cover_img;
        }

        /**
         * Kept as the int the answer carries; nothing here turns it into a boolean.
         */
        public int getIs_remote() {
            return is_remote;
        }

        public String getRemote_url() {
            return remote_url;
        }
    }
}
