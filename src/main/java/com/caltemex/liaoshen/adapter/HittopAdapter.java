/*
 * Fills each row of the list of topics the user has suggested from item_list_my_hittop with four
 * text fields: title, creation time, status and content. It does no formatting and has no
 * conditional logic.
 */
package com.caltemex.liaoshen.adapter;

import android.widget.AbsListView;
import android.widget.TextView;

import com.caltemex.liaoshen.R;
import com.caltemex.liaoshen.bean.HittopList;
import com.caltemex.liaoshen.utils.ImageCacheHolder;

import java.util.List;

import org.kymjs.kjframe.KJBitmap;
import org.kymjs.kjframe.widget.AdapterHolder;
import org.kymjs.kjframe.widget.KJAdapter;

/**
 * 我的点题 列表项adapter
 * @see com.caltemex.liaoshen.bean.HittopList
  */
public class HittopAdapter extends KJAdapter<HittopList.HittopBean> {
	private final KJBitmap imageCache = ImageCacheHolder.getImageCache();

	public HittopAdapter(AbsListView view, List data) {
		super(view, data, R.layout.item_list_my_hittop);
	}

	@Override
	public void convert(AdapterHolder helper, HittopList.HittopBean item, boolean isScrolling) {
		TextView title = (TextView) helper.getView(R.id.tv_item_list_hittop_title);
		TextView time = (TextView) helper.getView(R.id.tv_item_list_hittop_time);
		TextView status = (TextView) helper.getView(R.id.tv_item_list_hittop_status);
		TextView content = (TextView) helper.getView(R.id.tv_item_list_hittop_content);

		// Each getter result is shown as it is; nothing is trimmed or formatted.
		title.setText(item.getTitle());
		time.setText(item.getCreate_time());
		status.setText(item.getStatus());
		content.setText(item.getContent());
	}
}
