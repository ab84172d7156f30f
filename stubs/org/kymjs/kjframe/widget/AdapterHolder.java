// Stand-in for the kjframe list-row holder, written from the app's calls; not the real library.
package org.kymjs.kjframe.widget;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * One list row: the inflated row view, kept as the row's tag so a recycled row reuses its
 * holder, and the row's child views looked up so far.
 */
public class AdapterHolder {

    private final View rowView;

    private final SparseArray<View> views = new SparseArray<View>();

    private AdapterHolder(ViewGroup parent, int layoutId) {
        rowView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        rowView.setTag(this);
    }

    /** The holder of convertView, or a new one with a freshly inflated row when it is null. */
    static AdapterHolder obtain(View convertView, ViewGroup parent, int layoutId) {
        if (convertView != null) {
            return (AdapterHolder) convertView.getTag();
        }
        return new AdapterHolder(parent, layoutId);
    }

    /** The row view. */
    View rowView() {
        return rowView;
    }

    /** The child view with that id (looked up once per row). */
    public View getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = rowView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }
}
