/*
 * Binds comments on a news article or a topic to rows from item_list_news_comment. Each row shows
 * the avatar, nickname, time, text, like state and count, and an optional reply. Tapping the like
 * view sends this adapter's onClick to ArticleLikeHelper, with the comment id taken from the
 * view's tag. When a like succeeds, NewsReviewLikeCallback finds that comment again through
 * findReviewById and updates its count. showNews picks which kind of comment like is sent.
 */
package com.caltemex.liaoshen.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.caltemex.liaoshen.R;
import com.caltemex.liaoshen.bean.NewsReviewList;
import com.caltemex.liaoshen.ui.activity.BaseActivity;
import com.caltemex.liaoshen.utils.ArticleLikeHelper;
import com.caltemex.liaoshen.utils.ImageCacheHolder;
import com.caltemex.liaoshen.widget.CircleImageView;
import com.caltemex.liaoshen.widget.TextViewPlus;

import java.util.List;

import org.kymjs.kjframe.utils.StringUtils;
import org.kymjs.kjframe.KJBitmap;
import org.kymjs.kjframe.widget.AdapterHolder;
import org.kymjs.kjframe.widget.KJAdapter;

/**
 * 咨询评论列表，专题评论列表等
 *
 */
public class NewsReviewAdapter extends KJAdapter<NewsReviewList.NewsReviewBean> implements View.OnClickListener {

    private Context context;
    private final KJBitmap imageCache = ImageCacheHolder.getImageCache();
    /**
     * Built once in the constructor with NewsReviewLikeCallback(this), so like results come back
     * to this adapter.
     */
    private ArticleLikeHelper likeHelper;
    /**
     * true sends NEWS_COMMENT likes and false sends SUBJECT_COMMENT likes; the two shorter
     * constructors leave it true.
     */
    private boolean showNews = true;

    /**
     * This form takes the screen the list is shown in as the context, for ArticleLikeHelper and
     * the Glide call in the binder.
     */
    public NewsReviewAdapter(AbsListView view, List data) {
        // The list's context must be a BaseActivity, or the cast throws ClassCastException.
        this((BaseActivity) view.getContext(), view, data);
    }

    public NewsReviewAdapter(BaseActivity context, AbsListView view, List data) {
        this(context, view, data, true);
    }

    public NewsReviewAdapter(BaseActivity context, AbsListView view, List data, boolean isShowNews) {
        super(view, data, R.layout.item_list_news_comment);
        this.context =  context;
        this.showNews = isShowNews;
        // The false flag is passed on to ArticleLikeHelper unchanged.
        this.likeHelper = new ArticleLikeHelper(context, new NewsReviewLikeCallback(this), false);
    }

    @Override
    public void convert(AdapterHolder helper, NewsReviewList.NewsReviewBean item, boolean isScrolling) {
        TextView nickname = (TextView) helper.getView(R.id.tv_comment_nickname);
        TextView addtime = (TextView) helper.getView(R.id.tv_comment_addtime);
        TextView content = (TextView) helper.getView(R.id.tv_comment_txt);
        CircleImageView avatar = (CircleImageView) helper.getView(R.id.iv_comment_userhead);
        TextViewPlus like = (TextViewPlus) helper.getView(R.id.tvp_comment_like);
        TextView replyAuthor = (TextView) helper.getView(R.id.tv_comment_reply_author);
        TextView replyTxt = (TextView) helper.getView(R.id.tv_comment_reply_txt);

        Glide.with(context).load(item.getUser_img()).placeholder(R.drawable.default_portrait).into(avatar);
        nickname.setText(item.getNick_name());
        addtime.setText(item.getCreate_date());
        content.setText(item.getReview_content());
        // A status of 1 means the user has liked the comment. Any other value shows the unliked
        // state.
        if (item.getLike().getStatus() == 1) {
            like.setSelected(true); // 更改自定义属性“selected”,以改变点赞图标
        } else {
            like.setSelected(false);
        }
        // The comment id is stored as the tag, and onClick reads it back through toString and
        // Integer.valueOf. One adapter instance listens to every row.
        like.setTag(item.getId());
        like.setOnClickListener(this);
        like.setText(String.valueOf(item.getLike().getCount()));

        // The reply views are shown only when a reply object exists and its text is not empty.
        // Both views are set in each case because rows are recycled.
        if (item.getReply() != null && !StringUtils.isEmpty(item.getReply().getText())) {
            replyAuthor.setVisibility(View.VISIBLE);
            replyTxt.setVisibility(View.VISIBLE);
            replyTxt.setText(item.getReply().getText());
        } else {
            replyAuthor.setVisibility(View.GONE);
            replyTxt.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        ArticleLikeHelper.LikeType likeType = showNews ? ArticleLikeHelper.LikeType.NEWS_COMMENT : ArticleLikeHelper.LikeType.SUBJECT_COMMENT;
        // v.isSelected() passes the current liked state, so the helper can tell a like from an
        // unlike. For example, a tag of 42 sends comment id 42.
        likeHelper.setLike(v.isSelected(), Integer.valueOf(v.getTag().toString()), likeType);
    }

    /**
     * Linear search of mDatas by id. Returns null when no review matches. A null reviewId throws when
     * it is unboxed.
     */
    protected NewsReviewList.NewsReviewBean findReviewById(Integer reviewId) {
        for (final NewsReviewList.NewsReviewBean r : mDatas) {
            if (r.getId() == reviewId.intValue()) {
                return r;
            }
        }
        return null;
    }

}
