/*
 * Handles the result of a comment like started by NewsReviewAdapter. It shows a points toast or a
 * plain toast, then marks the matching comment as liked and refreshes the list. Both steps happen
 * only when the response code is 0.
 */
package com.caltemex.liaoshen.adapter;

import com.caltemex.liaoshen.bean.NetBean;
import com.caltemex.liaoshen.bean.NewsReviewList;
import com.caltemex.liaoshen.utils.ArticleLikeHelper;
import com.caltemex.liaoshen.widget.ScoreToast;

import org.kymjs.kjframe.ui.ViewInject;

class NewsReviewLikeCallback extends ArticleLikeHelper.ArticleLikeCallbackAdapter {
    final NewsReviewAdapter adapter;

    NewsReviewLikeCallback(NewsReviewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onLikeSuccess(NetBean response, Integer articleId) {
        if(response.getCode() == 0) {
            // A positive score shows ScoreToast with the points earned; a score of zero or less
            // gives the plain success toast.
            if(response.getScore() > 0) {
                ScoreToast.show("评论点赞", response.getScore());
            } else {
                ViewInject.toast("点赞成功");
            }
        }
        // The local status and count are updated only for code 0, and only if the review is still
        // in the list.
        NewsReviewList.NewsReviewBean review = adapter.findReviewById(articleId);
        if (review != null && response.getCode() == 0) {
            review.getLike().setStatus(1);
            // The count is raised by one on the client, without reloading from the server. For
            // example, 7 becomes 8, and notifyDataSetChanged makes convert redraw the row as
            // selected.
            review.getLike().setCount(review.getLike().getCount()+1);
            adapter.notifyDataSetChanged();
        }
    }
}
