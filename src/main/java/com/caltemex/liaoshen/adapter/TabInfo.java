package com.caltemex.liaoshen.adapter;

import android.os.Bundle;

/**
 * One tab of PagerFragmentAdapter: its title, the fragment class of its page and that page's
 * arguments (the tag is not used).
 */
class TabInfo {
    final String title;
    final Class<?> clazz;
    final Bundle args;

    TabInfo(String tag, String title, Class<?> clazz, Bundle args) {
        this.title = title;
        this.clazz = clazz;
        this.args = args;
    }
}
