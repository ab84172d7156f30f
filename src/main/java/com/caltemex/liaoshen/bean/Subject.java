/*
 * Maps a subject page. PageBean carries the paged NewsList.NewsBean entries, and m_info carries
 * the header fields. MInfo implements Serializable, so the header can be put into an Intent or a
 * Bundle.
 */
package com.caltemex.liaoshen.bean;

import java.io.Serializable;

/**
 * 专题 (subject/get_list): the subject's news, with its title, summary and cover.
 */
public class Subject extends PageBean<NewsList.NewsBean> {

    private Subject.MInfo m_info;

    public Subject.MInfo getM_info() {
        return m_info;
    }

    /**
     * The subject's header.
     */
    public static class MInfo implements Serializable {

        private String title;
        private String summary;
        private String cover_img;

        public String getTitle() {
            return title;
        }

        public String getSummary() {
            return summary;
        }

        public String getCover_img() {
            return cover_img;
        }
    }
}
