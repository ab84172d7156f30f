/*
 * Shows an array of image URLs in a swipeable pager, starting at a given index. show puts the
 * index and the array into the Intent; initData reads them back and initWidget builds the adapter
 * from them, so initData must run first. Each page is a recycled view with a PhotoView and a
 * progress bar. The shared image loader fills the view and reports progress through
 * ImagePreviewProgressCallback, and taps go through PhotoTapListener.
 */
package com.caltemex.liaoshen.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.caltemex.liaoshen.R;
import com.caltemex.liaoshen.adapter.RecyclingPagerAdapter;
import com.caltemex.liaoshen.utils.ImageCacheHolder;

import uk.co.senab.photoview.PhotoView;

/**
 * 图片预览：全屏左右翻看，点击图片关闭
 */
public class ImagePreviewActivity extends BaseActivity {

	public static final String EXTRA_POSITION = "image_position";
	public static final String EXTRA_URLS = "image_urls";

	private ViewPager viewPager;

	private String[] urls;

	private int position;

	/**
	 * 打开图片预览，从第 position 张开始
	 */
	public static void show(Context context, int position, String[] urls) {
		Intent intent = new Intent(context, ImagePreviewActivity.class);
		intent.putExtra(EXTRA_POSITION, position);
		intent.putExtra(EXTRA_URLS, urls);
		// A context that is not an Activity, such as the application context, needs
		// FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/**
	 * 同 show
	 */
	public static void start(Context context, int position, String[] urls) {
		show(context, position, urls);
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_image_preview);
	}

	@Override
	public void initData() {
		super.initData();
		urls = getIntent().getStringArrayExtra(EXTRA_URLS);
		// A missing position falls back to 0, the first image.
		position = getIntent().getIntExtra(EXTRA_POSITION, 0);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		viewPager = (ViewPager) findViewById(R.id.vp_image_preview);
		viewPager.setAdapter(new ImagePreviewPagerAdapter(this, urls));
		// Set after setAdapter, so the index is checked against the adapter's count; ViewPager
		// clamps an index past the end to the last page.
		viewPager.setCurrentItem(position);
	}

	/**
	 * 图片页：每页一张可缩放图片和加载进度
	 */
	static class ImagePreviewPagerAdapter extends RecyclingPagerAdapter {

		final ImagePreviewActivity activity;

		private final String[] urls;

		ImagePreviewPagerAdapter(ImagePreviewActivity activity, String[] urls) {
			this.activity = activity;
			this.urls = urls;
		}

		@Override
		public int getCount() {
			// One page per URL.
			return urls.length;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup container) {
			// A recycled view is reused as it is; only a null convertView is inflated, with the
			// container as the layout parent but not attached to it.
			if (convertView == null) {
				convertView = LayoutInflater.from(activity).inflate(R.layout.item_image_preview,
						container, false);
			}
			PhotoView photoView = (PhotoView) convertView.findViewById(R.id.pv_image_preview);
			ProgressBar progressBar = (ProgressBar) convertView.findViewById(R.id.pb_image_preview);
			// Clearing the drawable first keeps a recycled page from showing its previous image
			// while the new one loads.
			photoView.setImageDrawable(null);
			// A new tap listener is set on every bind, replacing the one left from the view's
			// earlier use.
			photoView.setOnPhotoTapListener(new PhotoTapListener(this));
			ImageCacheHolder.getImageLoader().display(photoView, urls[position],
					new ImagePreviewProgressCallback(this, progressBar));
			return convertView;
		}
	}
}
