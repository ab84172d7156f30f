/*
 * Passes context, width and height straight to SliderHeaderView and adds no behaviour of its own.
 */
package com.caltemex.liaoshen.widget;

import android.content.Context;

/**
 * The news list's slider header; the same widget as SliderHeaderView under the name the current
 * news list uses.
 */
public class NewsSliderView extends SliderHeaderView {

    public NewsSliderView(Context context, int width, int height) {
        super(context, width, height);
    }
}
