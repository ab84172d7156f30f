/*
 * Shows the user's interests as check boxes in a grid from item_grid_interest. Each box is ticked
 * when getIsUserInterest is 1. One shared InterestCheckedListener writes the user's taps back into
 * the same data list, so reading mDatas afterwards gives the chosen interests.
 */
package com.caltemex.liaoshen.adapter;

import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.caltemex.liaoshen.R;
import com.caltemex.liaoshen.bean.ProfileBean;
import com.caltemex.liaoshen.utils.ImageCacheHolder;

import java.util.List;

import org.kymjs.kjframe.KJBitmap;
import org.kymjs.kjframe.widget.AdapterHolder;
import org.kymjs.kjframe.widget.KJAdapter;

/**
 * 用户兴趣列表的Adapter
 * @see com.caltemex.liaoshen.bean.ProfileBean.Profile.Interest
 */
public class InterestAdapter extends KJAdapter<ProfileBean.Profile.Interest> {
	private final KJBitmap imageCache = ImageCacheHolder.getImageCache();
	/**
	 * One listener instance serves every check box. It finds the item through the box's tag, not
	 * through the row position.
	 */
	private CompoundButton.OnCheckedChangeListener checkListener = new InterestCheckedListener(this);

	public InterestAdapter(AbsListView view, List data) {
		super(view, data, R.layout.item_grid_interest);
	}

	@Override
	public void convert(AdapterHolder helper, ProfileBean.Profile.Interest item, boolean isScrolling) {
		CheckBox check = (CheckBox) helper.getView(R.id.cb_item_grid_interest_item);


		check.setText(item.getInterestName());
		// The tag holds the interest id, and InterestCheckedListener casts it back to Integer. The
		// tag is set before setChecked, so if a recycled box fires its listener, it updates the
		// item now bound to it, with the value that item already has.
		check.setTag(item.getInterestId());
		// Any value other than 1, such as 0, leaves the box unticked.
		check.setChecked(item.getIsUserInterest() == 1);
		check.setOnCheckedChangeListener(checkListener);
	}
}
