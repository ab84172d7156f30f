/*
 * Turns a raw string reply into one page of RefreshListFragmentBack's list, parsed by the
 * fragment's parseBean. A non-zero code only shows the message as a toast. Code 0 appends items,
 * creates or refreshes the adapter, and updates page or finished. onComplete ends both pull
 * indicators.
 */
package com.caltemex.liaoshen.ui.fragment;

import com.caltemex.liaoshen.bean.PageBean;
import com.caltemex.liaoshen.widget.EmptyLayout;

class RefreshListRequestCallback extends org.kymjs.kjframe.http.HttpCallBack {
    final RefreshListFragmentBack fragment;

    RefreshListRequestCallback(RefreshListFragmentBack refreshlistfragmentback) {
        super();
        fragment = refreshlistfragmentback;
    }

    @Override
    public void onSuccess(String s) {
        super.onSuccess(s);
        // An empty body is only logged; the list and the paging state stay as they were.
        if (org.kymjs.kjframe.utils.StringUtils.isEmpty(s)) {
            org.kymjs.kjframe.utils.KJLoger.debug("\u672A\u83B7\u53D6\u6570\u636E");
        } else {
            PageBean pagebean;
            org.kymjs.kjframe.utils.KJLoger.debug((new StringBuilder()).append("\u8FD4\u56DE\u6570\u636E:").append(s).toString());
            pagebean = fragment.parseBean(s);
            if (pagebean.getCode() != 0) {
                org.kymjs.kjframe.ui.ViewInject.toast(pagebean.getMsg());
            } else {
                if (pagebean.getList() != null && pagebean.getList().size() > 0) {
                    fragment.items.addAll(pagebean.getList());
                }
                if (fragment.adapter == null) {
                    fragment.adapter = fragment.createAdapter(fragment.listView, fragment.items);
                    fragment.adapter.setRefreshView(fragment.refreshList);
                    fragment.listView.setAdapter(fragment.adapter);
                } else {
                    fragment.adapter.refresh(fragment.items);
                }
                fragment.emptyLayout.dismiss();
                // E.g. with page size 15: now_page 1 of 3 with count 15 moves page to 2, while a
                // count of 9, or now_page 3 of 3, ends paging.
                if (fragment.items.size() == 0) {
                    fragment.refreshList.showNoData();
                    fragment.finished = true;
                } else if (pagebean.getNow_page() != pagebean.getSum_page() && pagebean.getCount() == fragment.getPageSize()) {
                    fragment.page++;
                } else {
                    fragment.refreshList.setHasMoreData(false);
                    fragment.finished = true;
                }
            }
        }
    }

    @Override
    public void onError(int errorNo, String strMsg) {
        super.onError(errorNo, strMsg);
        // When rows are already shown, the list switches to its load-error state and keeps them;
        // otherwise the empty layout shows NODATA.
        if (fragment.adapter != null && fragment.adapter.getCount() > 0) {
            fragment.refreshList.showLoadError();
        } else {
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
