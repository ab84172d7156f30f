/*
 * Turns a news-detail response into the activity's news field and the screen state. A zero code
 * sets the title, image, favorite and like views and the review view's visibility, then loads the
 * article template. A non-zero code, an empty message and a transport failure each replace news
 * with a placeholder bean holding a code and message. They also set the loading layout to a
 * no-data or network-error state.
 */
package com.caltemex.liaoshen.ui.activity;

import com.caltemex.liaoshen.widget.EmptyLayout;
import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.caltemex.liaoshen.bean.News;
import com.caltemex.liaoshen.utils.ActivityHttpCallback;
import com.caltemex.liaoshen.widget.ScoreToast;

import org.kymjs.kjframe.utils.StringUtils;

class NewsInfoCallback extends ActivityHttpCallback<News> {
    final NewsActivity activity;

    NewsInfoCallback(NewsActivity activity, Activity hostActivity, Class cls) {
        super(hostActivity, cls);
        this.activity = activity;
    }

    @Override
    public void onSuccess(News bean) {
        // liked defaults to false, so the like view is deselected unless the status is exactly 1.
        boolean liked = false;
        if (bean.getCode() != 0) {
            this.activity.loadingLayout.setErrorType(EmptyLayout.NODATA);
            this.activity.news = new News.NewsBean();
            this.activity.news.setCode(bean.getCode());
            this.activity.news.setMsg(bean.getMsg());
            return;
        }
        this.activity.news = bean.getInfo();
        // Code and message are overwritten with 0 and "success" on the info bean, so later readers
        // of news see a uniform success status.
        this.activity.news.setCode(0);
        this.activity.news.setMsg("success");
        this.activity.setNewsTitle(this.activity.news.getTitle());
        this.activity.setImageUrl(this.activity.news.getCover_img());
        // The favorite view is selected only when is_favorite equals 1. Example: 0 or 2 both leave
        // it unselected.
        this.activity.getFavorView().setSelected(this.activity.news.getIs_favorite() == 1);
        // When the like object is absent, the like view's selected state is left untouched instead
        // of being cleared.
        if (this.activity.news.getLike() != null) {
            ImageView likeButton = this.activity.getLikeView();
            if (this.activity.news.getLike().getLike_status() == 1) {
                liked = true;
            }
            likeButton.setSelected(liked);
        }
        // A comment status of 0 hides the review view. Any other value leaves its visibility
        // unchanged.
        if (this.activity.news.getComment_status() == 0) {
            this.activity.reviewView.setVisibility(View.GONE);
        }
        // When the template URL is empty, the default template is stored on news before
        // loading.
        if (StringUtils.isEmpty(this.activity.news.getTemplete_url())) {
            this.activity.news.setTemplete_url("https://static.newsapp.example/app_template/default.html");
        }
        this.activity.webView.loadUrl(this.activity.news.getTemplete_url());
        // The score toast is shown only for a positive score, after the template load has been
        // requested.
        if (this.activity.news.getScore() > 0) {
            ScoreToast.show("阅读文章", this.activity.news.getScore());
        }
    }

    @Override
    public void onEmpty(String message) {
        super.onEmpty(message);
        // news is replaced only when StringUtils.isEmpty(message) is true. Otherwise it stays as it was.
        if (StringUtils.isEmpty(message)) {
            this.activity.loadingLayout.setErrorType(EmptyLayout.NODATA);
            this.activity.news = new News.NewsBean();
            this.activity.news.setCode(-1001);
            this.activity.news.setMsg("新闻内容数据不存在");
        }
    }

    @Override
    public void onFailure(int errorNo, String strMsg) {
        super.onFailure(errorNo, strMsg);
        // A failure always replaces news, unlike onEmpty, so a previous article never stays after
        // a network error.
        this.activity.news = new News.NewsBean();
        this.activity.news.setCode(errorNo);
        this.activity.news.setMsg(strMsg);
        this.activity.loadingLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
    }
}
