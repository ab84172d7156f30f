/*
 * Category news list that pages by page number alone, with no last-id cursor, and its adapter
 * field is a NewsListBackAdapter. The category comes from onCreate or setMyArguments. initViews
 * wires the list listeners, resets page to 1, clears newsList and calls loadNews without first
 * starting the refresh indicator. loadNews posts menu_id, page and a page size of 15 through the
 * host MainActivity's HTTP helper, and MainItemHttpCallback handles the reply. The inflated view
 * is cached across view recreation.
 */
package com.caltemex.liaoshen.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.caltemex.liaoshen.R;
import com.caltemex.liaoshen.adapter.NewsListBackAdapter;
import com.caltemex.liaoshen.bean.NewsList;
import com.caltemex.liaoshen.ui.activity.MainActivity;
import com.caltemex.liaoshen.widget.EmptyLayout;
import com.caltemex.liaoshen.widget.SliderHeaderView;
import com.caltemex.liaoshen.widget.listview.PullToRefreshList;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.http.HttpParams;

/**
 * 菜单分类新闻列表Fragment
 */
public class MainItemFragmentBack extends BaseFragment {

    public static final String MENU_ITEM_ID_KEY = "menu_item_id";
    public static final String MENU_ITEM_TITLE_KEY = "menu_item_title";
    public static final String TAG = MainItemFragmentBack.class.getSimpleName();

    /**
     * page starts at 1, and every initViews call sets it back to 1 before loadNews sends it.
     */
    int page = 1;
    Context context;

    /*列表管理器*/
    PullToRefreshList refreshList;

    /*listview*/
    ListView listView;

    /*列表适配器*/
    NewsListBackAdapter adapter;

    /*空数据页面*/
    EmptyLayout emptyLayout;

    /*新闻类别Id*/
    private int menuItemId;

    /*新闻分类标题*/
    private String menuItemTitle;

    private View cachedView;

    List<NewsList.NewsBean> newsList = new ArrayList<>();

    boolean loading = false;

    SliderHeaderView sliderHeader;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        org.kymjs.kjframe.utils.KJLoger.debug("call inflaterView method" + menuItemTitle);

        // A cached view can still sit in its previous container, and Android refuses to add a view
        // that already has a parent, so it is removed from there first.
        if (cachedView != null) {
            ViewGroup parent = (ViewGroup) cachedView.getParent();
            if (parent != null) {
                parent.removeView(cachedView);
            }
        } else {
            cachedView = inflater.inflate(R.layout.fragment_refresh_list, null);
        }

        return cachedView;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        refreshList = (PullToRefreshList) view.findViewById(R.id.list_refresh_list);
        emptyLayout = (EmptyLayout) view.findViewById(R.id.list_empty_layout);
        emptyLayout.setOnLayoutClickListener(new MainItemBackRefreshClickListener(this));
        initListView();

        // Resetting page and clearing the list turns every initViews call, including one from
        // setMyArguments, into a reload of the first page.
        page = 1;
        loading = false;
        newsList.clear();
        loadNews();
    }

    private void initListView() {
        listView = refreshList.getRefreshView();
        listView.setOverscrollFooter(null);
        listView.setOverscrollHeader(null);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Pull-up loading at the bottom is disabled and more items arrive through the load-more
        // listener, while pull-down refresh remains enabled.
        refreshList.setPullLoadEnabled(false);
        refreshList.setPullRefreshEnabled(true);

        refreshList.setOnLoadMoreListener(true, new MainItemBackLoadMoreListener(this));

        listView.setOnItemClickListener(new MainItemBackClickListener(this));

        refreshList.setOnRefreshListener(new MainItemRefreshListener(this));
    }

    @Override
    public void initData() {
        // loadNews casts this context to MainActivity, so initData must run first and the host
        // must be that activity.
        context = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Missing arguments leave menuItemId at 0 and menuItemTitle null, and getInt gives 0 for
        // an absent key.
        if (bundle != null) {
            menuItemId = bundle.getInt(MENU_ITEM_ID_KEY);
            menuItemTitle = bundle.getString(MENU_ITEM_TITLE_KEY);
        }
    }

    /**
     * Reloads this fragment in place for another category. The view must already exist (cachedView
     * non-null), or initViews throws NullPointerException.
     */
    public void setMyArguments(Bundle bundle){
        org.kymjs.kjframe.utils.KJLoger.debug("call setMyArguments method");

        // A null bundle changes nothing and triggers no reload.
        if(bundle != null){
            menuItemId = bundle.getInt(MENU_ITEM_ID_KEY);
            menuItemTitle = bundle.getString(MENU_ITEM_TITLE_KEY);
            initData();
            initViews(cachedView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unlike the other list fragment, analytics start is logged after super.onResume. The page
        // name is TAG, two dashes and the title, for example MainItemFragmentBack--Sports.
        MobclickAgent.onPageStart(TAG + "--" + menuItemTitle);

        if(sliderHeader != null){
            sliderHeader.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG + "--" + menuItemTitle);

        if(sliderHeader != null){
            sliderHeader.stop();
        }
    }

    final void loadNews() {
        HttpParams params = new HttpParams();
        params.put("menu_id", menuItemId);
        params.put("page", page);
        params.put("num", 15);

        ((MainActivity) context).getHttpHelper().post("https://api-ssl.news.example/v2/index.php/news/get_list", params, new MainItemHttpCallback(this));
    }
}
