package com.caltemex.liaoshen.bean;

/**
 * 最近浏览列表 (user/history).
 */
public class HistoryList extends PageBean<HistoryList.HistoryBean> {


    /**
     * A recently viewed article.
     */
    public static class HistoryBean extends NetBean {

        private int news_id;
        private int type;
        private int is_remote;
        private String remote_url;
        private String cover_img;
        private String article_title;
        private String label_title;
        private String label_color;

        public int getNews_id() {
            return news_id;
        }

        public int getType() {
            return type;
        }

        public int getIs_remote() {
            return is_remote;
        }

        public String getRemote_url() {
            return remote_url;
        }

        public String getCover_img() {
            return cover_img;
        }

        public String getArticle_title() {
            return article_title;
        }

        public String getLabel_title() {
            return label_title;
        }

        public String getLabel_color() {
            return label_color;
        }
    }
}
