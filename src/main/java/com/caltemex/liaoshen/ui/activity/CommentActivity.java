/*
 * Shows the comment list for one news item and lets the user post a new comment. initData reads
 * the item's id and type from the launching intent's extras, and initWidget puts a
 * CommentListFragment into the list container. Tapping the review field creates a CommentDialog
 * once and then reuses it. sendComment checks the text and posts it together with the stored id
 * and type. onDestroy dismisses the dialog so it does not stay open after the activity is gone.
 */
package com.caltemex.liaoshen.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltemex.liaoshen.AppContext;
import com.caltemex.liaoshen.R;
import com.caltemex.liaoshen.bean.NetBean;
import com.caltemex.liaoshen.ui.dialog.CommentDialog;
import com.caltemex.liaoshen.ui.fragment.RefreshListFragment;

import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.ui.BindView;

/*
 * 评论
 */
public class CommentActivity extends SimpleBackActivity {

    /**
     * click = true routes taps to widgetClick, which opens the comment dialog for this field.
     */
    @BindView(id = R.id.et_review_content, click = true)
    private TextView reviewContentView;
    @BindView(id = R.id.iv_bottom_bar_back, click = true)
    private ImageView backButton;

    RefreshListFragment commentFragment;

    private CommentDialog commentDialog;

    /**
     * Set in initData from the extras; Bundle.getInt gives 0 when a key is missing, so a missing
     * id is sent as 0.
     */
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
        org.kymjs.kjframe.utils.KJLoger.debug("mNewsType:" + newsType);
    }

    @Override
    public void initWidget() {
        super.initWidget();

        commentFragment = new CommentListFragment(this);
        changeFragment(R.id.fl_comment_list_fragment, commentFragment);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        if(v.getId() == R.id.et_review_content){
            // The dialog is built on the first tap only, so later taps show the same instance and
            // its listener.
            if(null == commentDialog) {
                commentDialog = new CommentDialog(aty, new CommentInputListener(this));
            }
            commentDialog.show();
        } else if(v.getId() == R.id.iv_bottom_bar_back){
            aty.finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    @Override
    protected void onDestroy() {
        // Dismissing and clearing here keeps the dialog's window from outliving the activity it
        // belongs to.
        if(null != commentDialog){
            commentDialog.dismiss();
            commentDialog = null;
        }
        super.onDestroy();
    }

    /**
     * Blank text only triggers a toast and sends nothing; otherwise the post callback receives
     * this activity, the context, NetBean as the response class and the same input field.
     */
    void sendComment(EditText contentInput){
        String content = contentInput.getText().toString();
        if(org.kymjs.kjframe.utils.StringUtils.isEmpty(content)){
            org.kymjs.kjframe.ui.ViewInject.toast("请输入评论内容!");
        } else {
            HttpParams params = new HttpParams();
            // user_id is added only for a logged-in user, so a guest's comment carries just id,
            // type and content.
            if(AppContext.getInstance().isLoggedIn()){
                params.put("user_id", AppContext.getInstance().getLoginUserId());
            }
            params.put("id", newsId);
            params.put("type", newsType);
            params.put("content", content);
            getHttpHelper().post("https://api.newsapp.example/v2/index.php/review/comment",
                    params, new CommentSendCallback(this, aty, NetBean.class, contentInput));
        }
    }
}
