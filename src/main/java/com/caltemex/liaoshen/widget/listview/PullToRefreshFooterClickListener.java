package com.caltemex.liaoshen.widget.listview;

import android.view.View;

/**
 * A tap on the load-more footer asks for the next page while the footer shows "tap to load more"
 * or "failed, tap to retry".
 */
class PullToRefreshFooterClickListener implements View.OnClickListener {

    final PullToRefreshList refreshList;

    PullToRefreshFooterClickListener(PullToRefreshList refreshList) {
        this.refreshList = refreshList;
    }

    @Override
    public void onClick(View view) {
        if (refreshList.footerState == PullToRefreshList.FOOTER_NORMAL
                || refreshList.footerState == PullToRefreshList.FOOTER_ERROR) {
            refreshList.startLoadMore();
        }
    }
}
