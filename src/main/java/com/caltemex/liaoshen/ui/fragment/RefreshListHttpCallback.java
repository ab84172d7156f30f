/*
 * Handles each page response for RefreshListFragment, leaving JSON parsing to the fragment's
 * parseBean. A nonzero code shows the server message as a toast and changes nothing else. Code 0
 * lets the fragment inspect the bean, appends its items, creates or refreshes the adapter, and
 * updates page and finished. Errors show either a footer failure or the no-data layout, and
 * completion ends both pull animations.
 */
package com.caltemex.liaoshen.ui.fragment;

import android.app.Activity;

import com.caltemex.liaoshen.bean.PageBean;
import com.caltemex.liaoshen.utils.ActivityHttpCallback;
import com.caltemex.liaoshen.utils.JsonUtils;
import com.caltemex.liaoshen.widget.EmptyLayout;

class RefreshListHttpCallback extends ActivityHttpCallback<PageBean> {
    final RefreshListFragment fragment;

    RefreshListHttpCallback(RefreshListFragment refreshListFragment, Activity activity, Class clz) {
        super(activity, clz);
        this.fragment = refreshListFragment;
    }

    @Override
    public PageBean parseBean(String t) {
        return fragment.parseBean(t);
    }

    @Override
    public void onPageLoaded(PageBean pageBean) {
        // Any code other than 0 counts as a failure, and page is not advanced, so the next request
        // asks for the same page.
        if(pageBean.getCode() != 0){
            org.kymjs.kjframe.ui.ViewInject.toast(pageBean.getMsg());
        }else{
            // onPageLoaded sees the bean before its items are appended.
            fragment.onPageLoaded(pageBean);
            if(pageBean.getList() != null && pageBean.getList().size() > 0) {
                fragment.items.addAll(pageBean.getList());
            }
            if(fragment.adapter == null){
                fragment.adapter = fragment.createAdapter(fragment.listView, fragment.items);
                fragment.adapter.setRefreshView(fragment.refreshList);
                fragment.listView.setAdapter(fragment.adapter);
            }else{
                fragment.adapter.refresh(fragment.items);
            }

            fragment.emptyLayout.dismiss();
            if(fragment.items.size() == 0){
                // empty result: show the empty state and stop loading more
                fragment.refreshList.showNoData();
                fragment.finished = true;
            }else{
                org.kymjs.kjframe.utils.KJLoger.debug(JsonUtils.toJson(pageBean));
                // Paging stops when now_page equals sum_page or when count differs from
                // getPageSize(). Example: page 2 of 5 with count 10 and a page size of 20 stops;
                // with count 20 it increments page to 3.
                if(pageBean.getNow_page() == pageBean.getSum_page() || pageBean.getCount() != fragment.getPageSize()){
                    fragment.refreshList.setHasMoreData(false);
                    fragment.finished = true;
                }else{
                    fragment.page++;
                }
            }
        }
    }

    @Override
    public void onError(int errorNo, String strMsg) {
        super.onError(errorNo, strMsg);
        // Rows already on screen keep showing with a footer failure; with no rows the no-data
        // layout takes over.
        if(fragment.adapter != null && fragment.adapter.getCount() > 0){
            fragment.refreshList.showLoadFailed();
        }else{
            fragment.emptyLayout.setErrorType(EmptyLayout.NODATA);
        }
    }

    @Override
    public void onComplete() {
        super.onComplete();
        fragment.refreshList.onPullDownRefreshComplete();
        fragment.refreshList.onPullUpRefreshComplete();
    }
}
