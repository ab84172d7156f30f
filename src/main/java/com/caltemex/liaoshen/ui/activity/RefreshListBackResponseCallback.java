/*
 * Handles one page response for RefreshListActivity. The activity parses the raw string, the
 * page's rows are appended to the shared items list, and the adapter is created on the first page
 * or refreshed afterwards. Paging state then settles. An empty list shows the empty footer; a last
 * or short page stops further loads by setting loading to true; otherwise currentPage advances.
 */
package com.caltemex.liaoshen.ui.activity;

import com.caltemex.liaoshen.widget.EmptyLayout;
import com.caltemex.liaoshen.bean.PageBean;

class RefreshListBackResponseCallback extends org.kymjs.kjframe.http.HttpCallBack {

	final RefreshListActivity backActivity;

	RefreshListBackResponseCallback(RefreshListActivity refreshWrapActivity) {
		this.backActivity = refreshWrapActivity;
	}

	@Override
	public void onSuccess(String t) {
		super.onSuccess(t);
		if (org.kymjs.kjframe.utils.StringUtils.isEmpty(t)) {
			org.kymjs.kjframe.utils.KJLoger.debug(SimpleBackActivity.TAG + "未获取数据");
		} else {
			org.kymjs.kjframe.utils.KJLoger.debug(SimpleBackActivity.TAG + "返回数据:" + t);
			PageBean responsedata = backActivity.parseBean(t);
			if (responsedata.getCode() != 0) {
				org.kymjs.kjframe.ui.ViewInject.toast(responsedata.getMsg());
			} else {
				backActivity.onPageLoaded(responsedata);
				if (responsedata.getList() != null && responsedata.getList().size() > 0) {
					backActivity.items.addAll(responsedata.getList());
				}
				if (backActivity.listAdapter == null) {
					backActivity.listAdapter = backActivity.createAdapter(backActivity.listView,
							backActivity.items);
					backActivity.listAdapter.setRefreshView(backActivity.refreshList);
					backActivity.listView.setAdapter(backActivity.listAdapter);
				} else {
					backActivity.listAdapter.refresh(backActivity.items);
				}
				backActivity.emptyLayout.dismiss();
				// With a page size of 10, a reply of count 7 on page 1 of 3 ends paging, because
				// count differs from getPageSize. A reply of count 10 on page 1 of 3 moves
				// currentPage to 2.
				if (backActivity.items.size() == 0) {
					backActivity.refreshList.setEmptyFooter();
					backActivity.loading = true;
				} else if ((responsedata.getNow_page() == responsedata.getSum_page())
						|| (responsedata.getCount() != backActivity.getPageSize())) {
					backActivity.refreshList.setHasMoreData(false);
					backActivity.loading = true;
				} else {
					backActivity.currentPage++;
				}
			}
		}
	}

	@Override
	public void onError(int errorNo, String strMsg) {
		super.onError(errorNo, strMsg);
		// A list that already shows rows keeps them and reports the failure in the footer; an
		// empty list switches the layout to NODATA.
		if (backActivity.listAdapter != null && backActivity.listAdapter.getCount() > 0) {
			backActivity.refreshList.showFooterError();
		} else {
			backActivity.emptyLayout.setErrorType(EmptyLayout.NODATA);
		}
	}

	@Override
	public void onComplete() {
		super.onComplete();
		backActivity.refreshList.startRefresh();
		backActivity.refreshList.stopRefresh();
	}
}
