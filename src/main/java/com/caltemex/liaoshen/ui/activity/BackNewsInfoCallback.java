/*
 * Turns a news-detail response into the activity's news field and the screen state. A zero code
 * copies the info and sets the share title and image, the star button and the comment button, then
 * loads the article template. A non-zero code, an empty message and a transport failure each
 * replace news with a placeholder bean that holds a code and message. They also switch the loading
 * layout to a no-data or network-error state.
 */
package com.caltemex.liaoshen.ui.activity;

import com.caltemex.liaoshen.widget.EmptyLayout;
import android.app.Activity;
import android.view.View;

import com.caltemex.liaoshen.bean.News;
import com.caltemex.liaoshen.utils.ActivityHttpCallback;
import com.caltemex.liaoshen.widget.ScoreToast;

import org.kymjs.kjframe.utils.StringUtils;

class BackNewsInfoCallback extends ActivityHttpCallback<News> {
    final NewsActivity_back_170316 activity;

    BackNewsInfoCallback(NewsActivity_back_170316 activity, Activity hostActivity, Class cls) {
        super(hostActivity, cls);
        this.activity = activity;
    }

    @Override
    public void onSuccess(News bean) {
        // On a non-zero code, news still becomes a non-null bean holding the server's code and
        // message, and no page is loaded.
        if (bean.getCode() != 0) {
            this.activity.loadingLayout.setErrorType(EmptyLayout.NODATA);
            this.activity.news = new News.NewsBean();
            this.activity.news.setCode(bean.getCode());
            this.activity.news.setMsg(bean.getMsg());
            return;
        }
        this.activity.news = bean.getInfo();
        // Code and message are overwritten with 0 and "success" on the info bean, so later readers
        // of news see a uniform success status whatever the info carried.
        this.activity.news.setCode(0);
        this.activity.news.setMsg("success");
        this.activity.setShareTitle(this.activity.news.getTitle());
        this.activity.setShareImageUrl(this.activity.news.getCover_img());
        // The star is selected only when is_favorite equals exactly 1. Any other value, including
        // 0, leaves it unselected.
        this.activity.getStarButton().setSelected(this.activity.news.getIs_favorite() != 1 ? false : true);
        // A comment status of 0 hides the keyboard button. Other values leave its visibility as it
        // was.
        if (this.activity.news.getComment_status() == 0) {
            this.activity.keyboardButton.setVisibility(View.GONE);
        }
        // When the template URL is empty, the default template is stored on news before
        // loading.
        if (StringUtils.isEmpty(this.activity.news.getTemplete_url())) {
            this.activity.news.setTemplete_url("https://static.newsapp.example/app_template/default.html");
        }
        this.activity.webView.loadUrl(this.activity.news.getTemplete_url());
        // The score toast appears only for a positive score, after the page load has been
        // requested.
        if (this.activity.news.getScore() > 0) {
            ScoreToast.show("阅读文章", this.activity.news.getScore());
        }
    }

    @Override
    public void onEmpty(String message) {
        super.onEmpty(message);
        // news is replaced, with code -1001, only when StringUtils.isEmpty(message) is true. Otherwise it stays as
        // it was.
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
        // Unlike onEmpty, a failure always replaces news, so it never keeps the previous article
        // after a network error.
        this.activity.news = new News.NewsBean();
        this.activity.news.setCode(errorNo);
        this.activity.news.setMsg(strMsg);
        this.activity.loadingLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
    }
}
