/*
 * Binds each convenience-service entry to a grid cell inflated from item_grid_faciliate. It shows
 * the entry's title and loads its icon from a URL with Glide.
 */
package com.caltemex.liaoshen.adapter;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.caltemex.liaoshen.R;
import com.caltemex.liaoshen.bean.FacilitateList;
import com.caltemex.liaoshen.utils.ImageCacheHolder;

import java.util.List;

import org.kymjs.kjframe.KJBitmap;
import org.kymjs.kjframe.widget.AdapterHolder;
import org.kymjs.kjframe.widget.KJAdapter;

/**
 * 便民信息tab下的图标列表
 * @see FacilitateList
 */
public class FacilitateAdapter extends KJAdapter<FacilitateList.FacilitateBean> {
    private Context context;
	private final KJBitmap imageCache = ImageCacheHolder.getImageCache();

	/**
	 * The AbsListView and the data list go to KJAdapter along with the cell layout. The context is
	 * kept only for Glide.with in convert.
	 */
	public FacilitateAdapter(Context context, AbsListView view, List data) {
		super(view, data, R.layout.item_grid_faciliate);
        this.context = context;
	}

	@Override
	public void convert(AdapterHolder helper, FacilitateList.FacilitateBean item, boolean isScrolling) {
		TextView title = (TextView) helper.getView(R.id.tv_item_grid_facilitate_title);
		ImageView img = (ImageView) helper.getView(R.id.iv_item_grid_facilitate_icon);

		String icon = item.getIcon();

		title.setText(item.getTitle());
		// Binds the title and loads the icon. default_lswb_360270 is the drawable given to placeholder(...).
		Glide.with(context).load(icon).placeholder(R.drawable.default_lswb_360270).into(img);
	}
}
