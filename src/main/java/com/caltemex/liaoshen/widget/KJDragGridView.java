/*
 * Defines only the constructor that layout inflation uses, so the grid is created from XML.
 */
package com.caltemex.liaoshen.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Grid whose items could be dragged to reorder them. Every screen turns dragging off
 * ({@code setDragEnable(false)}), so it acts as a plain GridView; the drag itself is not built.
 */
public class KJDragGridView extends GridView {

    public KJDragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDragEnable(boolean enable) {
    }
}
