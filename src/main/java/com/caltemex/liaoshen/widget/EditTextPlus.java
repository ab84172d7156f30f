/*
 * A plain EditText subclass with only the XML constructor, so it behaves exactly like EditText
 * when inflated.
 */
package com.caltemex.liaoshen.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * EditText used in the older comment bars; the callers use only the EditText API.
 */
public class EditTextPlus extends EditText {

    public EditTextPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
