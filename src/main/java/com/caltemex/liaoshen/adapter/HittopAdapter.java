package com.caltemex.liaoshen.adapter;

import android.widget.AbsListView;
import android.widget.TextView;

import com.caltemex.liaoshen.R;
import com.caltemex.liaoshen.bean.HittopList;
import com.caltemex.liaoshen.utils.ImageCacheHolder;

import java.util.List;

import org.kymjs.kjframe.c_2;
import org.kymjs.kjframe.widget.a;
import org.kymjs.kjframe.widget.c;

/**
 * 我的点题 列表项adapter
 * @see com.caltemex.liaoshen.bean.HittopList
  */
public class HittopAdapter extends c<HittopList.HittopBean> {
	private final c_2 imageCache = ImageCacheHolder.getImageCache();

	public HittopAdapter(AbsListView view, List data) {
		super(view, data, R.layout.item_list_my_hittop);
	}

	@Override
	public void a(a helper, HittopList.HittopBean item, boolean select) {
		TextView title = (TextView) helper.a(R.id.tv_item_list_hittop_title);
		TextView time = (TextView) helper.a(R.id.tv_item_list_hittop_time);
		TextView status = (TextView) helper.a(R.id.tv_item_list_hittop_status);
		TextView content = (TextView) helper.a(R.id.tv_item_list_hittop_content);

		title.setText(item.getTitle());
		time.setText(item.getCreate_time());
		status.setText(item.getStatus());
		content.setText(item.getContent());
	}
}
