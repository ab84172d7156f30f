/*
 * Parses an article answer, whose info holds the article, its favourite flag and the user's like.
 */
package com.caltemex.liaoshen.bean;

import java.io.Serializable;

/**
 * 新闻内容 (news/get_content, subject/get_content).
 */
public class News extends NetBean {

    /**
     * Has no setter; it is filled only by parsing.
     */
    private News.NewsBean info;

    public News.NewsBean getInfo() {
        return info;
    }

    /**
     * The article; sent whole to the template page. is_favorite 1 means starred, comment_status 0 means comments off.
     */
    public static class NewsBean extends NetBean {

        /**
         * id, summary, source, create_time and content have no getters; they reach the template
         * page only as part of the bean's JSON.
         */
        private int id;
        private String title;
        private String summary;
        private String cover_img;
        private String source;
        private String create_time;
        private String content;
        private int is_favorite;
        private NewsBean.Like like;
        private int comment_status;
        private String templete_url;

        public String getTitle() {
            return title;
        }

        public String getCover_img() {
            return cover_img;
        }

        public int getIs_favorite() {
            return is_favorite;
        }

        public NewsBean.Like getLike() {
            return like;
        }

        public int getComment_status() {
            return comment_status;
        }

        public String getTemplete_url() {
            return templete_url;
        }

        /**
         * The only setter in NewsBean, so the template URL can be replaced before the bean is sent
         * on.
         */
        public void setTemplete_url(String templete_url) {
            this.templete_url = templete_url;
        }

        /**
         * The user's like; like_status 1 means liked.
         */
        public static class Like implements Serializable {

            /**
             * Read through getLike().getLike_status(); a null like makes that call throw.
             */
            private int like_status;

            public int getLike_status() {
                return like_status;
            }
        }
    }
}
