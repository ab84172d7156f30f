/*
 * Writes check-box changes back into InterestAdapter's data list. It matches the box's Integer tag
 * against each interest id and sets getIsUserInterest to 1 or 0.
 */
package com.caltemex.liaoshen.adapter;

import android.widget.CompoundButton;

import com.caltemex.liaoshen.bean.ProfileBean;

import java.util.List;

class InterestCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final InterestAdapter interestAdapter;

    InterestCheckedListener(InterestAdapter interestAdapter) {
        this.interestAdapter = interestAdapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecked cast of the adapter's data list. It holds because InterestAdapter is typed on
        // ProfileBean.Profile.Interest.
        List<ProfileBean.Profile.Interest> interests = (List<ProfileBean.Profile.Interest>) interestAdapter.mDatas;
        for (int i = 0; i < interestAdapter.mDatas.size(); i++) {
            ProfileBean.Profile.Interest interest = interests.get(i);
            // The loop does not stop at the first match, so every interest with this id is
            // updated. A tag that is not an Integer throws ClassCastException.
            if (interest.getInterestId() == ((Integer) buttonView.getTag()).intValue()) {
                if (isChecked) {
                    interest.setIsUserInterest(1);
                } else {
                    interest.setIsUserInterest(0);
                }
            }
        }
    }
}
