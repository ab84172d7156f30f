/*
 * Binds each saved article to a row from item_list_my_favorite. It loads the cover with Glide,
 * sets the title, and shows a coloured label only when the item has label text. KJAdapter reuses
 * rows, so convert sets the label's visibility and background on every call. A recycled row must
 * not keep the state of the item it showed before.
 */
package com.caltemex.liaoshen.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.caltemex.liaoshen.R;
import com.caltemex.liaoshen.bean.FavoriteList;
import com.caltemex.liaoshen.utils.ImageCacheHolder;

import java.util.List;

import org.kymjs.kjframe.utils.StringUtils;
import org.kymjs.kjframe.KJBitmap;
import org.kymjs.kjframe.widget.AdapterHolder;
import org.kymjs.kjframe.widget.KJAdapter;

/**
 * 我的收藏 列表项adapter
 * @see com.caltemex.liaoshen.bean.FavoriteList
 */
public class FavoriteAdapter extends KJAdapter<FavoriteList.FavoriteBean> {
    private Context context;
	private final KJBitmap imageCache = ImageCacheHolder.getImageCache();

	public FavoriteAdapter(Context context, AbsListView view, List data) {
		super(view, data, R.layout.item_list_my_favorite);
        this.context = context;
	}

	@Override
	public void convert(AdapterHolder helper, FavoriteList.FavoriteBean item, boolean isScrolling) {
		TextView title = (TextView) helper.getView(R.id.tv_item_list_favorite_title);
		ImageView img = (ImageView) helper.getView(R.id.iv_item_list_favorite_img);
		TextView label = (TextView) helper.getView(R.id.tv_item_list_favorite_label);

		String coverImg = item.getCover_img();
		String articleTitle = item.getArticle_title();

		Glide.with(context).load(coverImg).placeholder(R.drawable.default_lswb_360270).into(img);
		title.setText(articleTitle);
		// The label is hidden when StringUtils.isEmpty(label_title) is true. Without a label_color it gets the
		// layout's background colour.
		if (!StringUtils.isEmpty(item.getLabel_title())) {
			label.setVisibility(View.VISIBLE);
			label.setText(item.getLabel_title());
			if (!StringUtils.isEmpty(item.getLabel_color())) {
				// Color.parseColor takes forms such as "#FF0000" (red) or "#80FF0000". Any other
				// string makes it throw IllegalArgumentException while the row is bound.
				label.setBackgroundColor(Color.parseColor(item.getLabel_color()));
			} else {
				label.setBackgroundResource(R.color.titlebar_bg);
			}
		} else {
			// GONE drops the label from the layout, so it takes no space in the row.
			label.setVisibility(View.GONE);
		}
	}
}
