/*
 * Lets the user pick the article font size and open the about page. FONT_IDS and FONT_SIZES are
 * parallel arrays: the button at index i stands for the size at index i. Both must keep the same
 * length and order.
 */
package com.caltemex.liaoshen.ui.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.caltemex.liaoshen.AppContext;
import com.caltemex.liaoshen.AppProperties;
import com.caltemex.liaoshen.R;

/**
 * 设置：正文字体大小（文章页使用），关于我们
 */
public class SettingActivity extends SimpleBackActivity {

	/** 字体选项：小、中、大 */
	private static final int[] FONT_IDS = { R.id.rb_setting_font_small,
			R.id.rb_setting_font_middle, R.id.rb_setting_font_large };

	/**
	 * Point sizes, small to large. RewardDialog reuses this array, so a change here changes both
	 * menus.
	 */
	public static final int[] FONT_SIZES = { 16, 18, 20 };

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_setting);
	}

	@Override
	protected void initTitle(TextView titleView) {
		titleView.setText("设置");
	}

	@Override
	public void initWidget() {
		super.initWidget();
		int fontsize = AppContext.getInstance().getAppProperties().getFontsize();
		for (int i = 0; i < FONT_IDS.length; i++) {
			RadioButton button = (RadioButton) findViewById(FONT_IDS[i]);
			// Only the button whose size equals the stored one is checked. A stored size not in
			// FONT_SIZES, such as 17, leaves all three unchecked.
			button.setChecked(FONT_SIZES[i] == fontsize);
			button.setOnClickListener(this);
		}
		findViewById(R.id.rl_setting_about).setOnClickListener(this);
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		if (v.getId() == R.id.rl_setting_about) {
			startPage(context, AboutUsActivity.class);
			return;
		}
		for (int i = 0; i < FONT_IDS.length; i++) {
			if (v.getId() == FONT_IDS[i]) {
				AppProperties properties = AppContext.getInstance().getAppProperties();
				// Each click stores and saves at once, with no confirm step; the article screens
				// read the saved value.
				properties.setFontsize(FONT_SIZES[i]);
				AppContext.getInstance().saveAppProperties(properties);
			}
		}
	}
}
