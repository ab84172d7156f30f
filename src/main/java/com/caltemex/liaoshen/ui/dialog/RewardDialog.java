/*
 * Builds a bottom sheet in code: a title and equal-width size options, one for each entry of
 * SettingActivity.FONT_SIZES, so this menu and the settings screen store the same values. show
 * marks the stored size in red each time the menu opens. A tap goes through
 * RewardDialogSizeClickListener to applyFontSize, which saves the size and walks the activity's
 * whole view tree to set it on every WebView.
 */
package com.caltemex.liaoshen.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltemex.liaoshen.AppContext;
import com.caltemex.liaoshen.AppProperties;
import com.caltemex.liaoshen.ui.activity.SettingActivity;

/**
 * The article menu opened from the news title bar: choose the article font size. The choice is
 * stored in AppProperties (which the news screen reads when it sets up its page) and applied at
 * once to the pages on the screen.
 */
public class RewardDialog extends Dialog {

    /**
     * Labels by index, parallel to SIZES. This array must be at least as long as SIZES, or the
     * constructor loop indexes past its end.
     */
    private static final String[] SIZE_NAMES = {"小", "中", "大"};
    private static final int[] SIZES = SettingActivity.FONT_SIZES;

    private final Activity activity;
    /**
     * Filled in the constructor in SIZES order and kept so show can recolour the options.
     */
    private final TextView[] options = new TextView[SIZES.length];

    public RewardDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = activity.getResources().getDisplayMetrics().density;
        // 12 dp in pixels, used for the sheet and for each option: at density 2 this is 24 px.
        int pad = (int) (12 * density);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(activity);
        title.setText("字体大小");
        title.setTextColor(Color.DKGRAY);
        root.addView(title);

        LinearLayout sizes = new LinearLayout(activity);
        sizes.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < SIZES.length; i++) {
            TextView option = new TextView(activity);
            option.setText(SIZE_NAMES[i]);
            option.setGravity(Gravity.CENTER);
            option.setPadding(pad, pad, pad, pad);
            options[i] = option;
            option.setOnClickListener(new RewardDialogSizeClickListener(this, SIZES[i]));
            // Width 0 with weight 1, so the options share the row equally.
            sizes.addView(option, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        root.addView(sizes);
        setContentView(root);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Marks the size in use each time the menu opens. */
    @Override
    public void show() {
        int current = AppContext.getInstance().getAppProperties().getFontsize();
        for (int i = 0; i < SIZES.length; i++) {
            // A stored size that is not in SIZES leaves every option black.
            options[i].setTextColor(SIZES[i] == current ? 0xFFE53935 : Color.BLACK);
        }
        super.show();
    }

    void applyFontSize(int size) {
        AppProperties properties = AppContext.getInstance().getAppProperties();
        properties.setFontsize(size);
        AppContext.getInstance().saveAppProperties(properties);
        // The decor view is the root of the activity's window, so every WebView on screen gets the
        // new size, however deeply it is nested.
        applyToWebViews(activity.getWindow().getDecorView(), size);
    }

    /**
     * Depth-first walk. A WebView is set and not searched further, any other ViewGroup is searched
     * child by child, and plain views are skipped.
     */
    private static void applyToWebViews(View view, int size) {
        if (view instanceof WebView) {
            ((WebView) view).getSettings().setDefaultFontSize(size);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyToWebViews(group.getChildAt(i), size);
            }
        }
    }
}
