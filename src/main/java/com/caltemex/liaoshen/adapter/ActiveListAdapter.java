/*
 * Binds each item of the latest-activities list to a row inflated from item_list_active, putting
 * the cover image in the image view and the title in the text view. KJAdapter calls convert once
 * per row it shows and passes a holder that finds the row's child views.
 */
package com.caltemex.liaoshen.adapter;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltemex.liaoshen.R;
import com.caltemex.liaoshen.bean.ActiveList;
import com.caltemex.liaoshen.utils.ImageCacheHolder;
import com.caltemex.liaoshen.utils.ImageLoadHelper;

import java.util.List;

import org.kymjs.kjframe.KJBitmap;
import org.kymjs.kjframe.widget.AdapterHolder;
import org.kymjs.kjframe.widget.KJAdapter;

/**
 * 最新活动
 * @see com.caltemex.liaoshen.bean.ActiveList
 */
public class ActiveListAdapter extends KJAdapter<ActiveList.ActiveBean> {
    private Context context;
    private final KJBitmap imageCache = ImageCacheHolder.getImageCache();

    public ActiveListAdapter(Context context, AbsListView view, List data) {
        super(view, data, R.layout.item_list_active);
        // Kept because ImageLoadHelper.loadImage needs a context in convert.
        this.context = context;
    }

    @Override
    public void convert(AdapterHolder helper, ActiveList.ActiveBean item, boolean isScrolling) {
        TextView title = (TextView) helper.getView(R.id.tv_item_list_active_title);
        ImageView img = (ImageView) helper.getView(R.id.iv_item_list_active_img);

        String coverImg = item.getCover_img();
        String activeTitle = item.getTitle();

        // The helper gets the context, the cover URL, the default_lswb_360270 placeholder, the
        // target view and the imageloader_uri id. How it fetches and caches the image is left to
        // ImageLoadHelper.
        ImageLoadHelper.loadImage(context, coverImg, R.drawable.default_lswb_360270, img, R.id.imageloader_uri);
        title.setText(activeTitle);
    }
}
