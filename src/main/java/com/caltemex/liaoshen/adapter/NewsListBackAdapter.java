/*
 * Fills a news list row from a NewsList.NewsBean: Glide loads the cover, and the title and time
 * are set as text. A label is shown when the item brings one or when it is an ad. Its background
 * colour is taken from label_color when that value starts with "#". NewsListAdapter and
 * SubjectAdapter only forward their constructor arguments here.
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
import com.caltemex.liaoshen.bean.NewsList;

import java.util.List;

import org.kymjs.kjframe.utils.StringUtils;
import org.kymjs.kjframe.widget.AdapterHolder;
import org.kymjs.kjframe.widget.KJAdapter;

/**
 * News list rows: cover image, title, time and label. Ad rows (is_adv) are labelled "广告" when
 * they bring no label of their own. NewsListAdapter and SubjectAdapter are this row under the
 * names their screens use.
 */
public class NewsListBackAdapter extends KJAdapter<NewsList.NewsBean> {

    private final Context context;

    /**
     * context is passed to Glide; without one the list's context is used.
     */
    public NewsListBackAdapter(Context context, AbsListView view, List data) {
        super(view, data, R.layout.item_news_list);
        // The fallback is resolved once here, so convert never hands Glide a null context.
        this.context = context != null ? context : view.getContext();
    }

    @Override
    public void convert(AdapterHolder helper, NewsList.NewsBean item, boolean isScrolling) {
        ImageView img = (ImageView) helper.getView(R.id.iv_item_news_img);
        TextView title = (TextView) helper.getView(R.id.tv_item_news_title);
        TextView time = (TextView) helper.getView(R.id.tv_item_news_time);
        TextView label = (TextView) helper.getView(R.id.tv_item_news_label);

        // Glide's into() on a reused ImageView replaces the request of the row it showed before;
        // the placeholder stays up while the cover loads.
        Glide.with(context).load(item.getCover_img()).placeholder(R.drawable.default_lswb_360270).into(img);
        title.setText(item.getTitle());
        time.setText(item.getCreate_time());

        String labelTitle = item.getLabel_title();
        // An ad with its own label keeps that label, an ad without one gets 广告, and a plain item
        // without one hides the label.
        if (StringUtils.isEmpty(labelTitle) && item.getIs_adv()) {
            labelTitle = "广告";
        }
        if (!StringUtils.isEmpty(labelTitle)) {
            label.setVisibility(View.VISIBLE);
            label.setText(labelTitle);
            String labelColor = item.getLabel_color();
            // Color.parseColor accepts "#RRGGBB"; other text keeps the layout's colour.
            if (!StringUtils.isEmpty(labelColor) && labelColor.startsWith("#")) {
                label.setBackgroundColor(Color.parseColor(labelColor));
            }
        } else {
            // GONE closes the gap in the row. Recycled rows need this branch because the item they
            // showed before may have made the label visible.
            label.setVisibility(View.GONE);
        }
    }
}
