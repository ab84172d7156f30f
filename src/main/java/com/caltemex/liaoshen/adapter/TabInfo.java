package com.caltemex.liaoshen.adapter;

import android.os.Bundle;

/**
 * One tab of PagerFragmentAdapter: its tag, title, the fragment class of its page and that page's
 * arguments.
 */
class TabInfo {
    final String tag;
    final String title;
    final Class<?> clazz;
    final Bundle args;

    TabInfo(String tag, String title, Class<?> clazz, Bundle args) {
        this.tag = tag;
        this.title = title;
        this.clazz = clazz;
        this.args = args;
    }
}
