/*
 * Generic pull-to-refresh paging list: subclasses supply the URL, parser, adapter and item action,
 * and requestPage posts page and num to the endpoint. On the first successful reply the callback
 * creates the adapter through createAdapter, and it advances page or sets finished after each
 * page. RefreshListPullListener rewinds to page 1 on pull-down and skips pull-up once finished is
 * set.
 */
package com.caltemex.liaoshen.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.caltemex.liaoshen.R;
import com.caltemex.liaoshen.bean.NetBean;
import com.caltemex.liaoshen.bean.PageBean;
import com.caltemex.liaoshen.ui.activity.BaseActivity;
import com.caltemex.liaoshen.widget.EmptyLayout;
import com.caltemex.liaoshen.widget.listview.PullToRefreshList;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.ui.KJFragment;

/**
 * Same paging base as RefreshListFragment, but it has no onPageLoaded hook and does not reset
 * load-more on restart. Replies are handled by RefreshListRequestCallback.
 */
public abstract class RefreshListFragmentBack<E extends NetBean, L extends PageBean> extends KJFragment {
    /** 列表 */
    PullToRefreshList refreshList;
    protected ListView listView;
    /** 适配器 */
    org.kymjs.kjframe.widget.KJAdapter<E> adapter;
    /**
     * Set in onCreate before super.onCreate; item clicks are dispatched through this reference.
     */
    RefreshListFragmentBack self;

    /** 空布局 */
    EmptyLayout emptyLayout;

    /**
     * Next page to request; the reply callback increments it only after a full page that is not
     * the last.
     */
    int page = 1;
    /**
     * Backing list shared with the adapter, cleared in place so the adapter built over it keeps
     * seeing the same instance.
     */
    List<E> items = new ArrayList<>();
    /**
     * Set when the list comes back empty or no more pages remain; pull-up loads are skipped while
     * it is true.
     */
    boolean finished = false;

    private View rootView;

    /**
     * Sent as num and compared with the reply's count, so a page shorter than this ends paging.
     */
    protected int getPageSize() {
        return 15;
    }

    protected HttpParams getExtraParams() {
        return null;
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_refresh_list, null);
        }
        return rootView;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initWidget(View view) {
        super.initWidget(view);
        refreshList = (PullToRefreshList) rootView.findViewById(R.id.list_refresh_list);
        emptyLayout = (EmptyLayout) rootView.findViewById(R.id.list_empty_layout);
        emptyLayout.setOnLayoutClickListener(new RefreshListBackClickListener(this));

        // initListView runs first so the listeners exist before the first reply; paging then
        // restarts at page 1 with an empty list.
        initListView();
        page = 1;
        finished = false;
        items.clear();
        requestPage();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        self = this;
        super.onCreate(savedInstanceState);
    }

    /** 列表初始化，注册事件 */
    private void initListView() {
        listView = refreshList.getRefreshView();
        listView.setOverscrollFooter(null);
        listView.setOverscrollHeader(null);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        refreshList.setPullLoadEnabled(false);
        refreshList.setPullRefreshEnabled(true);

        refreshList.setAutoLoadMore(true, new RefreshListBackLoadMoreListener(this));

        listView.setOnItemClickListener(new RefreshListBackItemClickListener(this));

        refreshList.setOnRefreshListener(new RefreshListPullListener(this));
    }

    protected abstract org.kymjs.kjframe.widget.KJAdapter createAdapter(AbsListView listView, List items);

    protected abstract String getUrl();

    protected abstract L parseBean(String result);

    protected abstract void onItemClicked(E item);

    /**
     * Shows the loading state and rewinds paging without sending a request; the adapter may not
     * exist before the first successful reply.
     */
    public void resetList() {
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        page = 1;
        finished = false;
        items.clear();
        if (adapter != null) {
            adapter.notifyDataSetInvalidated();
        }
    }

    public void requestPage() {
        HttpParams params = getExtraParams();
        if (params == null) {
            params = new HttpParams();
        }
        // Extra parameters from getExtraParams get page and num added; e.g. page 3 with the
        // default size sends page=3 and num=15.
        params.put("page", page);
        params.put("num", getPageSize());
        String endpoint = getUrl();

        ((BaseActivity) getActivity()).getHttpHelper().post(endpoint, params,
                new RefreshListRequestCallback(this)
        );
    }
}
