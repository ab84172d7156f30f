/*
 * Base activity for a pull-to-refresh paged list. Subclasses supply the URL, parser and adapter,
 * and may override the extra parameters and page size; this class wires up the list and posts the
 * page requests. initWidget resets the page counter, item list and loading flag, starts the
 * refresh indicator and requests the first page. The listener and callback objects built here
 * receive this activity and drive later refreshes, scroll-triggered loads and item clicks.
 */
package com.caltemex.liaoshen.ui.activity;

import android.widget.AbsListView;
import android.widget.ListView;

import com.caltemex.liaoshen.R;
import com.caltemex.liaoshen.bean.NetBean;
import com.caltemex.liaoshen.bean.PageBean;
import com.caltemex.liaoshen.widget.EmptyLayout;
import com.caltemex.liaoshen.widget.listview.PullToRefreshList;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.http.HttpParams;

/**
 * 加载列表
 * 
 * @param <E>
 *            代表item的对象
 * @param <L>
 *            代表列表的分页对象
 */
public abstract class RefreshListActivity<E extends NetBean, L extends PageBean> extends SimpleBackActivity {

	protected ListView listView;
	PullToRefreshList refreshList;
	EmptyLayout emptyLayout;
	org.kymjs.kjframe.widget.KJAdapter<E> listAdapter;
	/**
	 * One-based page number sent as "page" with each request.
	 */
	int currentPage = 1;

	protected List<E> items = new ArrayList<E>();

	boolean loading = false;

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_refresh_list);
	}

	@Override
	public void initData() {
		super.initData();

	}

	@Override
	public void initWidget() {
		super.initWidget();

		refreshList = (PullToRefreshList) findViewById(R.id.refreshlist_list);
		emptyLayout = (EmptyLayout) findViewById(R.id.refreshlist_emptylayout);
		emptyLayout.setOnLayoutClickListener(new RefreshListReloadClickListener(this));

		initListView();

		currentPage = 1;
		loading = false;
		items.clear();
		refreshList.startRefreshing();
		requestList();
	}

	/**
	 * 初始化列表
	 */
	private void initListView() {
		listView = (ListView) refreshList.getRefreshView();
		// Turns off overscroll visuals and behaviour for the list.
		listView.setOverscrollFooter(null);
		listView.setOverscrollHeader(null);
		listView.setOverScrollMode(AbsListView.OVER_SCROLL_NEVER);

		// Pulling down refreshes, and further pages come from loading on scroll instead of pulling
		// up.
		refreshList.setPullLoadEnabled(false);
		refreshList.setPullRefreshEnabled(true);


		refreshList.setScrollLoadEnabled(true, new RefreshListLoadMoreListener(this));
		listView.setOnItemClickListener(new RefreshListBackItemClickListener(this));

		refreshList.setOnRefreshListener(new RefreshListBackRefreshListener(this));
	}

	void loadData() {
		requestList();
	}

	/**
	 * 加载列表项
	 */
	public  void requestList() {
		// The subclass's parameters are reused with "page" and "num" added; a null result gets a
		// fresh set.
		HttpParams params = buildParams();
		if (params == null) {
			params = new HttpParams();
		}
		params.put("page", currentPage);
		params.put("num", getPageSize());

		String url = getUrl();

		getHttpHelper().post(url, params,
				new RefreshListBackResponseCallback(this));
	}

	/**
	 * 子类继承，处理分页数据
	 * 
	 * @param obj
	 */
	protected void onPageLoaded(L obj) {

	}

	/**
	 * 子类继承，返回列表项
	 * 
	 * @param listString
	 * @return
	 */
	protected abstract L parseBean(String listString);

	/**
	 * 列表分页大小
	 * 
	 * @return
	 */
	protected  int getPageSize() {
		return 15;
	}

	/**
	 * 列表数据请求参数
	 * 
	 * @return
	 */
	protected  HttpParams buildParams() {
		return null;
	}

	/**
	 * 子类继承，处理item点击
	 * 
	 * @param obj
	 */
	protected void onItemClick(E obj) {
		// Runs the three hooks in this order; each does nothing unless a subclass overrides it.
		bindItem(obj);
		onBeanLoaded(obj);
		onItemClicked(obj);
	}

	protected void bindItem(NetBean obj) {
	}

	protected void onBeanLoaded(NetBean obj) {
	}

	void onItemClicked(NetBean obj) {
	}

	/**
	 * 子类继承，返回请求url
	 * 
	 * @return
	 */
	protected abstract String getUrl();

	/**
	 * 子类继承，返回listview的adapter
	 * 
	 * @param listView
	 * @param listData
	 * @return
	 */
	protected abstract org.kymjs.kjframe.widget.KJAdapter createAdapter(AbsListView listView, List listData);

}
