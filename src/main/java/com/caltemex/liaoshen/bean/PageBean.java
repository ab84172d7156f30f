/*
 * Adds one page of items and its paging numbers to an answer; the list beans extend it with their
 * item type.
 */
package com.caltemex.liaoshen.bean;

import java.util.List;

/**
 * A page of a list: the items, the page number, the page total and the number of items on this page.
 */
public class PageBean<T> extends NetBean {

    /**
     * Null when the answer has no list.
     */
    private List<T> list;
    /**
     * now_page and sum_page together tell whether more pages exist, for example page 2 of 5.
     */
    private int now_page;
    private int sum_page;
    private int count;

    public List<T> getList() {
        return list;
    }

    public int getNow_page() {
        return now_page;
    }

    public int getSum_page() {
        return sum_page;
    }

    public int getCount() {
        return count;
    }
}
