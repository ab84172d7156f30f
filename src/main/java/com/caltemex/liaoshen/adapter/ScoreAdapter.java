/*
 * Fills a points-history row with its title, time and signed score value.
 */
package com.caltemex.liaoshen.adapter;

import android.widget.AbsListView;
import android.widget.TextView;

import com.caltemex.liaoshen.R;
import com.caltemex.liaoshen.bean.ScoreList;

import java.util.List;

import org.kymjs.kjframe.widget.AdapterHolder;
import org.kymjs.kjframe.widget.KJAdapter;

/**
 * 积分记录 列表项adapter: what the points were for, when, and how many.
 */
public class ScoreAdapter extends KJAdapter<ScoreList.ScoreBean> {

    public ScoreAdapter(AbsListView view, List data) {
        super(view, data, R.layout.item_list_score);
    }

    @Override
    public void convert(AdapterHolder helper, ScoreList.ScoreBean item, boolean isScrolling) {
        TextView title = (TextView) helper.getView(R.id.tv_item_list_score_title);
        TextView time = (TextView) helper.getView(R.id.tv_item_list_score_time);
        TextView score = (TextView) helper.getView(R.id.tv_item_list_score_value);

        title.setText(item.getTitle());
        time.setText(item.getCreate_time());
        // Earned points show with a plus sign, spent points keep their minus.
        int value = item.getScore();
        // Example: 5 shows "+5", -3 shows "-3", and 0 shows "0" with no sign.
        score.setText(value > 0 ? "+" + value : String.valueOf(value));
    }
}
