/*
 * Shows the static about-us layout as a back-navigable screen titled 关于我们.
 */
package com.caltemex.liaoshen.ui.activity;

import android.widget.TextView;

import com.caltemex.liaoshen.R;

public class AboutUsActivity extends SimpleBackActivity {

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_aboutus);
    }

    @Override
    protected void applyTitle(TextView tvTitle) {
        tvTitle.setText("关于我们");
    }

}
