/*
 * Applies one page of the news feed to MainItemFragment. Each reply's items are appended to the
 * fragment's shared newsList. On page 1 it may also add a slider header and splice in ads, then it
 * creates or refreshes the adapter and reads the page counters to decide whether paging continues.
 * The fragment's loading flag doubles as the end-of-feed marker: once it is set true here,
 * MainItemPullListener skips pull-up loads until a reset clears it.
 */
package com.caltemex.liaoshen.ui.fragment;

import android.app.Activity;

import com.caltemex.liaoshen.AppContext;
import com.caltemex.liaoshen.adapter.NewsListAdapter;
import com.caltemex.liaoshen.bean.NewsList;
import com.caltemex.liaoshen.utils.ActivityHttpCallback;
import com.caltemex.liaoshen.widget.EmptyLayout;
import com.caltemex.liaoshen.widget.NewsSliderView;

class MainItemRequestCallback extends ActivityHttpCallback<NewsList> {
    final MainItemFragment fragment;

    MainItemRequestCallback(MainItemFragment mainitemfragment, Activity activity, Class clz) {
        super(activity, clz);
        fragment = mainitemfragment;
    }

    @Override
    public void onSuccess(final NewsList newsList) {
        if (newsList.getList() != null && newsList.getList().size() > 0) {
            fragment.newsList.addAll(newsList.getList());
        }
        if (fragment.page == 1) {
            // Runs only on page 1 and only once: the header is built when the reply has slides and
            // the list has no header yet. Its height is half the screen width, e.g. 540 for a
            // 1080-wide screen.
            if (newsList.getSlide_list() != null && newsList.getSlide_list().getList() != null && newsList.getSlide_list().getList().size() > 0 && fragment.listView.getHeaderViewsCount() == 0 && fragment.sliderHeader == null) {
                fragment.sliderHeader = new NewsSliderView(fragment.context, AppContext.screenWidth, (int) (0.5D * AppContext.screenWidth));
                fragment.listView.addHeaderView(fragment.sliderHeader);
                fragment.sliderHeader.setSliderNews(newsList.getSlide_list().getList());
            }
            if (newsList.getAdv_list() != null && newsList.getAdv_list().getList() != null && newsList.getAdv_list().getList().size() > 0) {
                int index = 0;
                for (NewsList.NewsBean newsbean : newsList.getAdv_list().getList()) {
                    newsbean.setIs_adv(true);
                    // The i-th ad goes to index i + position - 1, which List.add accepts only
                    // within 0..size; e.g. ads with positions 3 and 5 land at indexes 2 and 5.
                    fragment.newsList.add(index + newsbean.getPosition() - 1, newsbean);
                    index++;
                }
            }
        }
        fragment.lastId = newsList.getLast_id();
        if (fragment.adapter == null) {
            fragment.adapter = new NewsListAdapter(fragment.getActivity(), fragment.listView, fragment.newsList);
            fragment.adapter.setRefreshView(fragment.refreshList);
            fragment.listView.setAdapter(fragment.adapter);
        } else {
            fragment.adapter.refresh(fragment.newsList);
        }
        fragment.emptyLayout.dismiss();
        if (fragment.newsList.size() == 0) {
            fragment.refreshList.showNoData();
            fragment.loading = true;
        } else if (newsList.getNow_page() == newsList.getSum_page() || newsList.getCount() != 15) {
            fragment.refreshList.setHasMoreData(false);
            fragment.loading = true;
        } else {
            fragment.page = newsList.getNow_page();
            fragment.page++;
        }
    }

    @Override
    public void onError(int errorNo, String strMsg) {
        super.onError(errorNo, strMsg);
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
