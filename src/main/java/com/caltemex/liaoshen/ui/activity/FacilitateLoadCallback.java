/*
 * Receives the facilities response for FacilitateActivity and shows it. The activity's facilities
 * list is the shared store: success replaces its contents and binds it to gridView, and failure
 * puts emptyLayout in the network-error state.
 */
package com.caltemex.liaoshen.ui.activity;

import com.caltemex.liaoshen.widget.EmptyLayout;
import android.app.Activity;

import com.caltemex.liaoshen.adapter.FacilitateAdapter;
import com.caltemex.liaoshen.bean.FacilitateList;
import com.caltemex.liaoshen.utils.ActivityHttpCallback;

class FacilitateLoadCallback extends ActivityHttpCallback<FacilitateList> {
    final FacilitateActivity activity;
    FacilitateLoadCallback(FacilitateActivity activity, Activity context, Class<FacilitateList> clazz) {
        super(context, clazz);
        this.activity = activity;

    }
    @Override
    public void onSuccess(FacilitateList t) {
        // A null response or null list keeps the previous contents, yet the adapter is still bound
        // or refreshed and emptyLayout is still dismissed.
        if (t != null && t.getList() != null) {
            // Clearing before addAll replaces the contents rather than appending, so repeated
            // loads do not duplicate items.
            activity.facilities.clear();
            activity.facilities.addAll(t.getList());
        }
        // The adapter is created once around the shared facilities list; later loads pass it the
        // same list through refresh.
        if (activity.adapter == null) {
            activity.adapter = new FacilitateAdapter(activity.aty, activity.gridView, activity.facilities);
            activity.gridView.setAdapter(activity.adapter);
        } else {
            activity.adapter.refresh(activity.facilities);
        }
        activity.emptyLayout.dismiss();
    }

    @Override
    public void onError(int errorNo, String strMsg) {
        super.onError(errorNo, strMsg);
        activity.emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
    }

    @Override
    public void onComplete() {
        super.onComplete();
    }
}
