/*
 * Holds the title, page class and page arguments of one pager tab.
 */
package com.caltemex.liaoshen.adapter;

import android.os.Bundle;

/**
 * One tab of PagerFragmentAdapter or LSPagerFragmentAdapter: its title, the fragment class of its
 * page and that page's arguments (the tag is not used).
 */
public class TabInfo {
    public final String title;
    public final Class<?> clazz;
    public final Bundle args;

    /**
     * tag is accepted but not stored; only title, clazz and args are kept.
     */
    public TabInfo(String tag, String title, Class<?> clazz, Bundle args) {
        this.title = title;
        this.clazz = clazz;
        this.args = args;
    }
}
