/*
 * Handles the response for one page of news on a MainItemFragmentBack and writes the results
 * straight into that fragment's fields. On success the JSON is parsed into a NewsList and its
 * items are appended. On the first page a slider header may be added and ad items are spliced in.
 * The adapter is then created or refreshed, and page and loading are updated to decide whether
 * more pages remain. onError picks between a footer failure and the full empty layout, and
 * onComplete ends both pull animations whatever the outcome.
 */
package com.caltemex.liaoshen.ui.fragment;

import com.caltemex.liaoshen.AppContext;
import com.caltemex.liaoshen.adapter.NewsListAdapter;
import com.caltemex.liaoshen.bean.NewsList;
import com.caltemex.liaoshen.utils.JsonUtils;
import com.caltemex.liaoshen.widget.EmptyLayout;
import com.caltemex.liaoshen.widget.SliderHeaderView;

class MainItemHttpCallback extends org.kymjs.kjframe.http.HttpCallBack {

    final MainItemFragmentBack fragment;

    MainItemHttpCallback(MainItemFragmentBack fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String t) {
        super.onSuccess(t);
        // An empty body is only logged, and the list, adapter, page and loading all stay as they
        // were.
        if(org.kymjs.kjframe.utils.StringUtils.isEmpty(t)){
            org.kymjs.kjframe.utils.KJLoger.debug(MainItemFragmentBack.TAG + "返回空数据");
        }else{

            NewsList news = (NewsList) JsonUtils.fromJson(NewsList.class, t);
            // Items are appended, so the list grows with each page; pull-down refresh clears it
            // before page 1 is requested again.
            if(news.getList() != null && news.getList().size() > 0){
                fragment.newsList.addAll(news.getList());
            }

            // check for slider news
            if(fragment.page == 1) {
                // The header is added at most once: it is skipped if the list already has headers
                // or sliderHeader is set. Its height is half the screen width, e.g. 1080
                // gives 540.
                if(news.getSlide_list() != null && news.getSlide_list().getList() != null &&
                        news.getSlide_list().getList().size() > 0 && fragment.listView.getHeaderViewsCount() == 0 && fragment.sliderHeader == null){
                    fragment.sliderHeader = new SliderHeaderView(fragment.context, AppContext.screenWidth, (int)(AppContext.screenWidth * 0.5));
                    fragment.listView.addHeaderView(fragment.sliderHeader);
                    fragment.sliderHeader.setSliderNews(news.getSlide_list().getList());
                }

                // check for adv news
                if(news.getAdv_list() !=null && news.getAdv_list().getList() != null && news.getAdv_list().getList().size() > 0){
                    // advIndex counts the ads already inserted, so each 1-based position counts
                    // only news items. Example: with news [a,b,c,d,e] and ads at positions 3 and
                    // 5, the first lands at index 2 and the second at 1+4=5, giving
                    // [a,b,X,c,d,Y,e].
                    int advIndex = 0;
                    for(NewsList.NewsBean item : news.getAdv_list().getList()){
                        item.setIs_adv(true);
                        org.kymjs.kjframe.utils.KJLoger.debug("add adv in position:" + (item.getPosition() - 1));
                        // The computed index must lie between 0 and the current list size, or
                        // List.add throws IndexOutOfBoundsException.
                        fragment.newsList.add(advIndex+ (item.getPosition() - 1), item);
                        advIndex++;
                    }
                }
            }

            // The adapter is built once on the first successful response and only refreshed
            // afterwards.
            if(fragment.adapter == null){
                fragment.adapter = new NewsListAdapter(fragment.listView, fragment.newsList);
                fragment.adapter.setRefreshView(fragment.refreshList);
                fragment.listView.setAdapter(fragment.adapter);
            }else{
                fragment.adapter.refresh(fragment.newsList);
            }

            fragment.emptyLayout.dismiss();
            if(fragment.newsList.size() == 0){
                // empty result: show the empty state and stop loading more
                fragment.refreshList.showNoData();
                // Setting loading to true makes the pull-up handler skip loadNews.
                fragment.loading = true;
            }else{
                // Paging stops when now_page equals sum_page or when count is not 15. Otherwise
                // page advances so the next pull-up asks for the following page.
                if(news.getNow_page() == news.getSum_page() || news.getCount() != 15){
                    fragment.refreshList.setHasMoreData(false);
                    fragment.loading = true;
                }else{
                    fragment.page++;
                }
            }
        }
    }

    @Override
    public void onError(int errorNo, String strMsg) {
        super.onError(errorNo, strMsg);
        // With rows already shown, a failure only marks the list footer; otherwise the whole area
        // switches to the no-data layout.
        if(fragment.adapter != null && fragment.adapter.getCount() > 0){
            fragment.refreshList.showLoadFailed();
        }else{
            fragment.emptyLayout.setErrorType(EmptyLayout.NODATA);
        }
    }

    @Override
    public void onComplete() {
        super.onComplete();
        // The same callback serves both pull-down and pull-up requests, so both indicators are
        // ended.
        fragment.refreshList.onPullDownRefreshComplete();
        fragment.refreshList.onPullUpRefreshComplete();
    }
}
