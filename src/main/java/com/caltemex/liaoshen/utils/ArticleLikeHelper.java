/*
 * Sends like and unlike requests for one item at a time through the activity's HTTP helper.
 * setLike stores the item id and LikeType, raises requesting and notifies the listener. It then
 * posts either an add or a remove request, whose callback is built with this helper.
 * ArticleLikeCallbackAdapter lets callers implement only onLikeSuccess.
 */
package com.caltemex.liaoshen.utils;

import com.caltemex.liaoshen.AppContext;
import com.caltemex.liaoshen.bean.NetBean;
import com.caltemex.liaoshen.ui.activity.BaseActivity;

import org.kymjs.kjframe.http.HttpParams;

/**
 * Sends add or remove like requests. While requesting is true, every setLike call is ignored;
 * the add and remove callbacks clear it when their request ends.
 */
public class ArticleLikeHelper {

    // true: can cancel; false: cannot cancel
    private boolean canCancel = false;

    /**
     * Set on each accepted setLike call and read when the request parameters are built.
     */
    private LikeType likeType;

    Integer itemId;

    boolean requesting = false;

    BaseActivity activity;

    ArticleLikeListener listener;

    public ArticleLikeHelper(BaseActivity activity, ArticleLikeListener listener){
        this(activity, listener, false);
    }

    public ArticleLikeHelper(BaseActivity activity, ArticleLikeListener listener, boolean canCancel){
        this.activity = activity;
        this.canCancel = canCancel;
        this.listener = listener;
    }

    /**
     * like true leads to a remove request, and only when canCancel is set; like false always leads
     * to an add. Example: with canCancel false, setLike(true, 7, COMMON_NEWS) stores 7 and the
     * type but sends nothing, leaves requesting false and never calls onRequestStart.
     */
    public void setLike(boolean like, Integer itemId, LikeType likeType){
        if(requesting) return;

        this.likeType = likeType;
        this.itemId = itemId;

        if(like){

            if(canCancel){
                requesting = true;

                listener.onRequestStart();

                removeLike();
            }

        }else{
            requesting = true;
            listener.onRequestStart();


            addLike();
        }
    }

    private void addLike(){
        HttpParams params = new HttpParams();
        // user_id is included only for a logged-in user, while the device id is sent with every
        // request.
        if(AppContext.getInstance().isLoggedIn()) params.put("user_id", AppContext.getInstance().getLoginUserId());
        params.put("action", "add");
        // itemId and likeType must be non-null here, since unboxing a null Integer or calling
        // getValue on null throws NullPointerException.
        params.put("id", itemId.intValue());
        params.put("type", likeType.getValue().intValue());
        org.kymjs.kjframe.utils.KJLoger.debug("addArticleLike type:" +likeType.getValue());
        params.put("imei", AppContext.getInstance().getUniqueDeviceId());
        activity.getHttpHelper().post("https://api.newsapp.example/v2/index.php/like", params, new ArticleLikeAddCallback(this, activity, NetBean.class));
    }

    private void removeLike(){
        HttpParams params = new HttpParams();
        if(AppContext.getInstance().isLoggedIn()) params.put("user_id", AppContext.getInstance().getLoginUserId());
        params.put("action", "rm");
        params.put("id", itemId.intValue());
        params.put("type", likeType.getValue().intValue());
        params.put("imei", AppContext.getInstance().getUniqueDeviceId());
        activity.getHttpHelper().post("https://api.newsapp.example/v2/index.php/like", params, new ArticleLikeRemoveCallback(this, activity, NetBean.class));
    }

    /**
     * Each constant's value is the number posted as the type parameter, from 1 for COMMON_NEWS up
     * to 5 for FILE_COMMENT.
     */
    public enum LikeType{
        COMMON_NEWS(1),
        SUBJECT_NEWS(2),
        NEWS_COMMENT(3),
        SUBJECT_COMMENT(4),

        FILE_COMMENT(5);

        private Integer value;

        private LikeType(Integer value){
            this.value = value;
        }

        public Integer getValue(){
            return this.value;
        }
    }

    /**
     * callback for like operation
     */
    public interface ArticleLikeListener{

        public void onLikeSuccess(NetBean result, Integer itemId);
        public void onUnlikeSuccess(NetBean result, Integer itemId);

        public void onLikeError();
        public void onUnlikeError();

        public void onRequestStart();

    }

    /**
     * Keeps onLikeSuccess abstract, so it is the only method a caller must supply; the other
     * callbacks default to doing nothing.
     */
    public abstract static class ArticleLikeCallbackAdapter implements ArticleLikeListener{

        @Override
        public abstract void onLikeSuccess(NetBean result, Integer itemId);

        @Override
        public void onUnlikeSuccess(NetBean result, Integer itemId) {

        }

        @Override
        public void onLikeError() {

        }

        @Override
        public void onUnlikeError() {

        }


        @Override
        public void onRequestStart() {

        }
    }


}
