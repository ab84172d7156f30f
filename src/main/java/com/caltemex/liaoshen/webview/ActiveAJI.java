/*
 * Static handlers that let the activity-detail page control its host screen. They close it, show
 * or hide the loading and no-data states of its EmptyLayout, hand over the NetBean the screen
 * already holds, open the image viewer and open links. Every handler except openImages casts the
 * WebView's context to ActiveDetailActivity or BaseActivity, so it throws ClassCastException in
 * any other host.
 */
package com.caltemex.liaoshen.webview;

import android.webkit.WebView;

import com.caltemex.liaoshen.ui.activity.ActiveDetailActivity;
import com.caltemex.liaoshen.ui.activity.BaseActivity;
import com.caltemex.liaoshen.ui.activity.ImagePreviewActivity;
import com.caltemex.liaoshen.widget.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 活动详情界面
 */
public class ActiveAJI extends BaseAJI {

	/**
	 * 返回
	 */

	public static void close(WebView view) {
		((ActiveDetailActivity) view.getContext()).finish();
	}

	/**
	 * 显示加载蒙版 message 加载提示文字
	 */
	public static void showLoadingMask(WebView view, String message) {
		ActiveDetailActivity context = (ActiveDetailActivity) view.getContext();
		EmptyLayout layout = context.getEmptyLayout();
		layout.setErrorMessage(message);
		layout.setErrorType(EmptyLayout.NETWORK_LOADING);
	}

	/**
	 * 关闭加载蒙版
	 */
	public static void hideLoadingMask(WebView view) {
		ActiveDetailActivity context = (ActiveDetailActivity) view.getContext();
		context.getEmptyLayout().setErrorType(EmptyLayout.HIDE_LAYOUT);
	}

	/**
	 * 无数据提示
	 */
	public static void showNoDataError(WebView view) {
		ActiveDetailActivity context = (ActiveDetailActivity) view.getContext();
		context.getEmptyLayout().setErrorType(EmptyLayout.NODATA);
	}

	/**
	 * 提供获取文章内容接口 successCallback 获取成功的回调 failureCallback 获取失败的回调
	 */

	public static void getArticleContent(WebView view, JsCallback successCallback, JsCallback failureCallback) {

		ActiveDetailActivity context = (ActiveDetailActivity) view.getContext();
		// The NetBean is passed whole to one of the callbacks: code 0 picks the success callback
		// and anything else the failure one, so only one of the two fires.
		if (context.getNetBean().getCode() == 0) {
			successCallback.invoke(context.getNetBean());
		} else {
			failureCallback.invoke(context.getNetBean());
		}

	}

	/**
	 * 打开本地图片查看器 jsonNewsImages 所有图片URL的数组 dealImgUrlPosition 点击打开图片的位置
	 */

	public static void openImages(WebView view, JSONArray jsonNewsImages, int dealImgUrlPosition) {
		List<String> dataList = new ArrayList<String>();
		// Entries that cannot be read as strings are logged and left out; the position is passed
		// on unchanged.
		for (int i = 0; i < jsonNewsImages.length(); i++) {
			try {
				dataList.add(jsonNewsImages.getString(i));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		ImagePreviewActivity.show(view.getContext(),dealImgUrlPosition, dataList.toArray(new String[dataList.size()]) );
	}

	/**
	 * 打开URL 链接
	 */
	public static void openLink(WebView view, String link) {
		BaseActivity context = (BaseActivity) view.getContext();
		context.openUrl(null, link);
	}

}
