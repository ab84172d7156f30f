/*
 * Parses a page of the user's tip-offs.
 */
package com.caltemex.liaoshen.bean;

/**
 * 我的爆料列表 (user/report).
 */
public class HittopList extends PageBean<HittopList.HittopBean> {


    /**
     * A tip-off sent by the user; status is shown as text.
     */
    public static class HittopBean extends NetBean {

        private String title;
        private String create_time;
        /**
         * A String rather than a code, so it can be shown as it arrives.
         */
        private String status;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getStatus() {
            return status;
        }

        public String getContent() {
            return content;
        }
    }
}
