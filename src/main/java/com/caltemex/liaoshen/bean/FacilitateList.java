/*
 * Parses a page of convenience services, each with a title, a page URL and an icon.
 */
package com.caltemex.liaoshen.bean;

/**
 * 便民服务 (convenience).
 */
public class FacilitateList extends PageBean<FacilitateList.FacilitateBean> {


    /**
     * A utility: its title, page and icon.
     */
    public static class FacilitateBean extends NetBean {

        /**
         * Read-only; filled only by parsing.
         */
        private String title;
        private String url;
        private String icon;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getIcon() {
            return icon;
        }
    }
}
