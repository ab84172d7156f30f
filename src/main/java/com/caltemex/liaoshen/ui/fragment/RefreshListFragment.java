/*
 * Generic base for a pull-to-refresh list that pages through a server endpoint. Subclasses supply
 * the URL, the page parser, the adapter and the action for a tapped item. requestPage posts the
 * current page number and page size, and RefreshListHttpCallback receives the reply. The fields
 * page, items and finished are package state that the listener and callback classes read and
 * change, so they carry the paging position between requests.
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

public abstract class RefreshListFragment<E extends NetBean, L extends PageBean> extends KJFragment {
    /** 列表 */
    PullToRefreshList refreshList;
    protected ListView listView;
    /** 适配器 */
    org.kymjs.kjframe.widget.KJAdapter<E> adapter;
    /**
     * Set to this in onCreate before super.onCreate, so it is non-null once the fragment exists;
     * RefreshListItemClickListener dispatches clicks through it.
     */
    RefreshListFragment self;

    /** 空布局 */
    EmptyLayout emptyLayout;

    /**
     * Next page to request, starting at 1; finished marks that no further page should be loaded.
     */
    int page = 1;
    /**
     * Cleared in place rather than replaced, so any adapter built over this list keeps seeing the
     * same instance.
     */
    List<E> items = new ArrayList<>();
    boolean finished = false;

    private View rootView;

    /**
     * Sent as num with every request; the default is 15.
     */
    protected int getPageSize() {
        return 15;
    }

    /**
     * Subclasses may return extra request parameters; requestPage adds page and num to whatever is
     * returned, or to a fresh HttpParams when this gives null.
     */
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
        emptyLayout.setOnLayoutClickListener(new RefreshListClickListener(this));

        // initListView must run before the first request so that listView and its listeners exist
        // when the reply arrives.
        initListView();
        // Every call to initWidget(View) restarts paging from page 1 with an empty list before the first
        // request.
        page = 1;
        finished = false;
        items.clear();
        refreshList.resetLoadMore();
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

        refreshList.setAutoLoadMore(true, new RefreshListLoadMoreListener(this));

        listView.setOnItemClickListener(new RefreshListItemClickListener(this));

        refreshList.setOnRefreshListener(new RefreshListRefreshListener(this));
    }

    protected abstract org.kymjs.kjframe.widget.KJAdapter createAdapter(AbsListView listView, List items);

    protected abstract String getUrl();

    protected abstract L parseBean(String result);

    protected void onPageLoaded(L bean) {
    }

    protected abstract void onItemClicked(E item);

    /**
     * Resets paging and shows the loading state but sends no request. The adapter is null-checked
     * because it may not have been created yet.
     */
    public void resetList() {
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        page = 1;
        finished = false;
        items.clear();
        refreshList.resetLoadMore();
        if (adapter != null) {
            adapter.notifyDataSetInvalidated();
        }
    }

    public void requestPage() {
        HttpParams params = getExtraParams();
        if (params == null) {
            params = new HttpParams();
        }
        // E.g. with page 2 and the default size, the body carries page=2 and num=15.
        params.put("page", page);
        params.put("num", getPageSize());
        String endpoint = getUrl();

        ((BaseActivity) getActivity()).getHttpHelper().post(endpoint, params,
                new RefreshListHttpCallback(this, getActivity(), null)
        );
    }
}
