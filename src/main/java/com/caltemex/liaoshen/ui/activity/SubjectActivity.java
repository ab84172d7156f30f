/*
 * Paged list for one subject. The subject id comes from the launching intent's extras, each page
 * request sends it as menu_id, and each page is parsed as a Subject. When a page carries subject
 * info and passes the page check, the title, summary and cover are stored and a cover header is
 * added once. The right title-bar icon shares the title, a page link built from the id, and the
 * cover or a fixed fallback image.
 */
package com.caltemex.liaoshen.ui.activity;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltemex.liaoshen.R;
import com.caltemex.liaoshen.adapter.SubjectAdapter;
import com.caltemex.liaoshen.bean.NetBean;
import com.caltemex.liaoshen.bean.NewsList;
import com.caltemex.liaoshen.bean.PageBean;
import com.caltemex.liaoshen.bean.Subject;
import com.caltemex.liaoshen.utils.ImageCacheHolder;
import com.caltemex.liaoshen.utils.ImageLoadHelper;
import com.caltemex.liaoshen.utils.JsonUtils;
import com.caltemex.liaoshen.wxapi.ShareHelper;

import java.util.List;

import org.kymjs.kjframe.KJBitmap;
import org.kymjs.kjframe.http.HttpParams;

/**
 * 专题详情页面
 */
public class SubjectActivity extends RefreshListActivity {

	public static final String TAG=SubjectActivity.class.getSimpleName();
 
	/** 专题传递参数的键名 */
	public static final String KEY_SUBJECT_ID = "subject_id";
 
	/** 专题编号 */
	private int menuId;
 
	/** 页面标题 */
	private String title;
 
	/** 页面摘要 */
	@SuppressWarnings("unused")
	private String summary;
 
	/** 封面图片URL */
	private String coverUrl;
 
	/** 图片加载组件 */
	private KJBitmap imageLoader = ImageCacheHolder.getImageLoader();
 
	@Override
	protected void setupTitleBar(ImageView leftImage, ImageView rightImage,
			TextView titleText) {
		super.setupTitleBar(leftImage, rightImage, titleText);
		rightImage.setImageResource(R.drawable.bottom_bar_item_share_selector);
		rightImage.setVisibility(View.VISIBLE);
	}
 
	@Override
	protected void onRightClick() {
		// Sharing is ignored until loaded items exist. The link is built from menuId, and the
		// image falls back to a fixed picture when coverUrl is empty.
		if (items == null || items.size() == 0) {
			return;
		}

		ShareHelper.share(this, title,
				"http://m.newsapp.example/newslist/" + menuId + ".html",
				org.kymjs.kjframe.utils.StringUtils.isEmpty(coverUrl) ? "http://static.newsapp.example/img/wx_share.png"
						: coverUrl, 0, 0);
	}
 
	@Override
	public void initData() {
		super.initData();
		// getExtras() must not be null, so this activity has to be started with extras. A missing
		// KEY_SUBJECT_ID reads as 0.
		menuId = getIntent().getExtras().getInt(KEY_SUBJECT_ID);
	}
 
	@Override
	protected void onItemClicked(NetBean item) {
		openNewsItem((NewsList.NewsBean) item);
	}
 
	/**
	 * 打开新闻详情页面
	 * 
	 * @param item
	 */
	protected void openNewsItem(NewsList.NewsBean item) {
		openNews(context, item.getId(), 2,
				item.getIs_remote(), item.getRemote_url());
	}
 
	protected Subject parseSubject(String strJosn) {
		return (Subject) JsonUtils.fromJson(Subject.class, strJosn);
	}
 
	protected void onSubjectLoaded(Subject subject) {
		if (subject.getM_info() != null) {
			// Example: if getPageSize() returns 10, page 1 always updates the info. Page 3 with a
			// count of 10 does not. Page 3 with a count of 7 does, because the count differs from
			// the page size.
			if (subject.getNow_page() == 0 || subject.getNow_page() == 1 
					|| subject.getCount() != getPageSize()) {
				// 更新专题信息
				title = subject.getM_info().getTitle();
				summary = subject.getM_info().getSummary();
				coverUrl = subject.getM_info().getCover_img();

                // 初始化列表
                initListView();
			}
		}
	}
 
	/**
	 * 为列表添加封面图片头部
	 */
	private void initListView() {
		// The header is added only when the list has none, so later pages that pass the check
		// above do not stack extra cover images.
		if(listView.getHeaderViewsCount() <= 0) {
			ImageView coverImage = new ImageView(context);
			coverImage.setScaleType(ImageView.ScaleType.FIT_XY);
			listView.addHeaderView(coverImage);
			ImageLoadHelper.loadImage(context, coverUrl, R.drawable.default_lswb_800200, coverImage, R.id.imageloader_uri);
		}
	}
 
	@Override
	protected PageBean parseBean(String strJson) {
		return parseSubject(strJson);
	}
 
	@Override
	protected org.kymjs.kjframe.widget.KJAdapter createAdapter(AbsListView listView,
                                       List data) {
		return new SubjectAdapter(context, listView, data);
	}
 
	@Override
	protected void initTitleText(TextView titleText) {

	}

	@Override
	protected HttpParams buildParams() {
		HttpParams params = new HttpParams();
        params.put("menu_id", menuId);
		return params;
	}

	@Override
	protected String getUrl() {
		return "https://api.newsapp.example/v2/index.php/subject/get_list";
	}

	@Override
	protected void onPageLoaded(PageBean dataObject) {
		onSubjectLoaded((Subject) dataObject);
	}
 
}
