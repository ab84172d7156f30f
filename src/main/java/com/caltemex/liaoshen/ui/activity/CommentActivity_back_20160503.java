/*
 * Comment screen that uses an inline bottom bar in place of a dialog. initWidget switches the bar
 * into keyboard mode, hides any open soft keyboard and puts a CommentBackListFragment into the
 * list container. Tapping the send view calls sendComment. It checks the text and posts it,
 * URL-encoded, together with the news id and type that initData read from the intent extras.
 */
package com.caltemex.liaoshen.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltemex.liaoshen.AppContext;
import com.caltemex.liaoshen.R;
import com.caltemex.liaoshen.ui.fragment.RefreshListFragment;
import com.caltemex.liaoshen.widget.EditTextPlus;

import java.net.URLEncoder;

import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.ui.BindView;

/**
 * 评论
 */
public class CommentActivity_back_20160503 extends SimpleBackActivity {

    /**
     * No click flag is set, so this field never reaches widgetClick; only sendComment reads its
     * text.
     */
    @BindView(id = R.id.et_bottom_bar_review_content)
    EditTextPlus contentInput;

    @BindView(id = R.id.tv_botoom_bar_send_review, click = true)
    private TextView sendView;

    @BindView(id = R.id.ll_bottom_bar_keyboard)
    private LinearLayout keyboardBar;
    @BindView(id = R.id.ll_bottom_bar_toolbar)
    private LinearLayout toolbar;
    @BindView(id = R.id.iv_bottom_bar_change_to_toolbar)
    private ImageView toolbarSwitch;

    RefreshListFragment commentFragment;

    int newsId = 0;
    int newsType = 0;

    @Override
    protected void initTitle(TextView titleView) {
        titleView.setText("评论");
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_comment);
    }

    @Override
    public void initData() {
        super.initData();
        Bundle bundle = getIntent().getExtras();
        newsId = bundle.getInt("news_id");
        newsType = bundle.getInt("news_type");
    }

    @Override
    public void initWidget() {
        super.initWidget();

        // The toolbar and its switch are hidden and the keyboard bar is shown, so the screen
        // always opens in input mode.
        toolbar.setVisibility(View.GONE);
        keyboardBar.setVisibility(View.VISIBLE);
        toolbarSwitch.setVisibility(View.GONE);

        InputMethodManager imManager =
                (InputMethodManager) CommentActivity_back_20160503.this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The isActive check skips the call when no input method is active; the window token comes
        // from the content input.
        if (imManager != null && imManager.isActive()){
            imManager.hideSoftInputFromWindow(contentInput.getWindowToken(), 0);
        }

        commentFragment = new CommentBackListFragment(this);
        changeFragment(R.id.fl_comment_list_fragment, commentFragment);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        if(v.getId() == R.id.tv_botoom_bar_send_review){
            sendComment();
        }
    }

    private void sendComment(){
        String content = contentInput.getText().toString();
        if(org.kymjs.kjframe.utils.StringUtils.isEmpty(content)){
            org.kymjs.kjframe.ui.ViewInject.toast("请输入评论内容!");
        } else {
            HttpParams params = new HttpParams();
            if(AppContext.getInstance().isLoggedIn()){
                params.put("user_id", AppContext.getInstance().getLoginUserId());
            }
            params.put("id", newsId);
            params.put("type", newsType);
            // The text is sent URL-encoded with the platform's default charset, so "a b" goes out
            // as "a+b".
            params.put("content", URLEncoder.encode(content));
            // Unlike the other requests in this activity, the callback receives only the activity.
            getHttpHelper().post("https://api.newsapp.example/v2/index.php/review/comment", params, new CommentBackSendCallback(this));
        }
    }
}
