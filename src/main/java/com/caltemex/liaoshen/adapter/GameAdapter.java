/*
 * Fills each row of the game list from item_list_game with only the game's icon image, which
 * ImageLoadHelper loads.
 */
package com.caltemex.liaoshen.adapter;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.caltemex.liaoshen.R;
import com.caltemex.liaoshen.bean.GameList;
import com.caltemex.liaoshen.utils.ImageCacheHolder;
import com.caltemex.liaoshen.utils.ImageLoadHelper;

import java.util.List;

import org.kymjs.kjframe.KJBitmap;
import org.kymjs.kjframe.widget.AdapterHolder;
import org.kymjs.kjframe.widget.KJAdapter;

/**
 * 游戏列表
 * @see com.caltemex.liaoshen.bean.GameList
 *
 */
public class GameAdapter extends KJAdapter<GameList.GameBean> {
    private Context context;
	private final KJBitmap imageCache = ImageCacheHolder.getImageCache();

	public GameAdapter(Context context, AbsListView view, List data) {
		super(view, data, R.layout.item_list_game);
        this.context = context;
	}

	@Override
	public void convert(AdapterHolder helper, GameList.GameBean item, boolean isScrolling) {
		ImageView img = (ImageView) helper.getView(R.id.iv_item_list_game_img);

		String icon = item.getIcon();

        // The icon URL is handed over with default_lswb_360270 as the placeholder and the
        // imageloader_uri id. The helper does the loading and caching.
        ImageLoadHelper.loadImage(context, icon, R.drawable.default_lswb_360270, img, R.id.imageloader_uri);
	}
}
