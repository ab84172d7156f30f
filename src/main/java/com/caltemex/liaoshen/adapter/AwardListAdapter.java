/*
 * Fills each row of the prize list from item_list_my_award. The creation time, prize code and stop
 * time go straight into their text views. The title line is built from the prize explain text, the
 * prize name and the draw title. It shows only text, so unlike the image adapters it keeps no
 * context.
 */
package com.caltemex.liaoshen.adapter;

import android.widget.AbsListView;
import android.widget.TextView;

import com.caltemex.liaoshen.R;
import com.caltemex.liaoshen.bean.AwardList;
import com.caltemex.liaoshen.utils.ImageCacheHolder;

import java.util.List;

import org.kymjs.kjframe.utils.StringUtils;
import org.kymjs.kjframe.KJBitmap;
import org.kymjs.kjframe.widget.AdapterHolder;
import org.kymjs.kjframe.widget.KJAdapter;

/**
 * 我的奖品 列表项adapter
 * @see com.caltemex.liaoshen.bean.AwardList
 */
public class AwardListAdapter extends KJAdapter<AwardList.AwardBean> {
	private final KJBitmap imageCache = ImageCacheHolder.getImageCache();

	public AwardListAdapter(AbsListView view, List data) {
		super(view, data, R.layout.item_list_my_award);
	}

	@Override
	public void convert(AdapterHolder helper, AwardList.AwardBean item, boolean isScrolling) {
		TextView title = (TextView) helper.getView(R.id.tv_item_list_award_name);
		TextView code = (TextView) helper.getView(R.id.tv_item_list_award_code);
		TextView time = (TextView) helper.getView(R.id.tv_item_list_award_time);
        TextView stopTime = (TextView) helper.getView(R.id.tv_item_list_award_stop_time);

		String choujiangTitle = item.getChoujiang_title();
		String awardName = item.getAward_name();
		String awardCode = item.getAward_code();
		String awardExplain = item.getAward_explain();
        String awardStopTime = item.getAward_stop_time();

		// Getter values are set as they come. TextView.setText shows null as empty text, so a
		// missing field leaves its view blank.
		time.setText(item.getCreate_time());
		code.setText(awardCode);
        stopTime.setText(awardStopTime);
		// The explain text is added only when StringUtils.isEmpty(awardExplain) is false. For example, explain
		// "一等奖", name "手机" and title "春节抽奖" give "［一等奖 手机］- 春节抽奖". Otherwise the result is "［手机］-
		// 春节抽奖".
		if (!StringUtils.isEmpty(awardExplain)) {
			title.setText("［" + awardExplain + " " + awardName + "］- " + choujiangTitle);
		} else {
			title.setText("［" + awardName + "］- " + choujiangTitle);
		}
	}
}
