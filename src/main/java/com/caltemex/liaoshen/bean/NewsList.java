/*
 * Parses a page of news list items. It also carries the slider group, the ad group and last_id.
 * NewsBean is shared with NewsRelevantList and with the rows of NewsListBackAdapter.
 */
package com.caltemex.liaoshen.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 新闻列表 (news/get_list): a page of news, with the slider news and the ads on page 1.
 */
public class NewsList extends PageBean<NewsList.NewsBean> {

    /**
     * Either group may be absent from the answer, which leaves the field null, so check it before
     * calling getList.
     */
    private NewsList.NewsGroup slide_list;
    private NewsList.NewsGroup adv_list;
    /**
     * Filled only by parsing and read through getLast_id.
     */
    private int last_id;

    public NewsList.NewsGroup getSlide_list() {
        return slide_list;
    }

    public NewsList.NewsGroup getAdv_list() {
        return adv_list;
    }

    public int getLast_id() {
        return last_id;
    }

    /**
     * A news item; list_type 2 is a subject, is_adv marks an ad (set on the client).
     */
    public static class NewsBean extends NetBean {

        private int id;
        private String title;
        private String cover_img;
        private String create_time;
        private String label_title;
        private String label_color;
        /**
         * Read raw by callers; this class attaches no meaning to it.
         */
        private int list_type;
        private int list_id;
        private int is_remote;
        private String remote_url;
        private String click_url;
        private int position;
        /**
         * A boolean that defaults to false, so every parsed item counts as plain news until
         * setIs_adv marks it. NewsListBackAdapter reads it to label ads that have no label of
         * their own.
         */
        private boolean is_adv;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCover_img() {
            return cover_img;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getLabel_title() {
            return label_title;
        }

        public String getLabel_color() {
            return label_color;
        }

        public int getList_type() {
            return list_type;
        }

        public int getList_id() {
            return list_id;
        }

        public int getIs_remote() {
            return is_remote;
        }

        public String getRemote_url() {
            return remote_url;
        }

        public String getClick_url() {
            return click_url;
        }

        public int getPosition() {
            return position;
        }

        public boolean getIs_adv() {
            return is_adv;
        }

        public void setIs_adv(boolean is_adv) {
            this.is_adv = is_adv;
        }
    }

    /**
     * The slider news or the ads.
     */
    public static class NewsGroup implements Serializable {

        /**
         * Either null or the list the answer sent; nothing here creates an empty one.
         */
        private List<NewsBean> list;

        public List<NewsBean> getList() {
            return list;
        }
    }
}
