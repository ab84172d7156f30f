package com.caltemex.liaoshen.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView used in layouts for icon-and-text buttons; the callers use only the TextView API
 * (its selected state drives the icon's selector).
 */
public class TextViewPlus extends TextView {

    public TextViewPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
