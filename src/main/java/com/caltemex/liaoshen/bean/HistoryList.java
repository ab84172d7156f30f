package com.caltemex.liaoshen.bean;

/**
 * 最近浏览列表 (user/history).
 */
public class HistoryList extends PageBean<HistoryList.HistoryBean> {


    /**
     * A recently viewed article: the same fields as a favourite.
     */
    public static class HistoryBean extends FavoriteList.FavoriteBean {
    }
}
