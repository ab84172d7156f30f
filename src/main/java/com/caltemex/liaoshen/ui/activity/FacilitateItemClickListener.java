/*
 * Opens the tapped grid item: the item at the clicked position is read from the activity's
 * adapter, and its title and normalized URL go to openUrl.
 */
package com.caltemex.liaoshen.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.caltemex.liaoshen.bean.FacilitateList;
import com.caltemex.liaoshen.utils.UrlUtils;

class FacilitateItemClickListener  implements AdapterView.OnItemClickListener {
    final FacilitateActivity activity;
    FacilitateItemClickListener(FacilitateActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        FacilitateList.FacilitateBean facility = (FacilitateList.FacilitateBean) activity.adapter.getItem(position);
        // A null item at that position is ignored, so no page opens.
        if (facility != null) {
            activity.openUrl(facility.getTitle(), UrlUtils.normalize(facility.getUrl()));
        }
    }
}
