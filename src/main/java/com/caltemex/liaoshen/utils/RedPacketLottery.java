/*
 * Loads lottery info and performs draws for one lottery id, reporting through a RedPacketCallback.
 * Both actions post the id and login user id via request, with RedPacketHttpCallback feeding
 * replies into handleResult. handleResult then uses computeRemaining to decide between info, empty
 * and a toast. The drawing flag is shared with that callback so that only one draw runs at a time.
 */
package com.caltemex.liaoshen.utils;

import android.content.Context;

import com.caltemex.liaoshen.AppContext;
import com.caltemex.liaoshen.HttpHelper;
import com.caltemex.liaoshen.bean.RedPacket;
import com.caltemex.liaoshen.ui.activity.MyActivity;

import org.kymjs.kjframe.http.HttpParams;

/**
 * 幸运摇奖
 */
public class RedPacketLottery {
    private HttpHelper http;
    private Context context;
    private int lotteryId;
    RedPacketCallback listener;
    /**
     * Set by request before a draw is posted and cleared in RedPacketHttpCallback.onFinish. While
     * it is true, further draw calls are dropped, so at most one draw is in flight. Info requests
     * ignore it.
     */
    boolean drawing = false;

    public interface RedPacketCallback {
        void onInfo(RedPacket info);

        void onDrawSuccess(RedPacket result);

        void onError(int errCode, String msg, boolean isDraw);

        void onEmpty();
    }

    public RedPacketLottery(Context context, int lotteryId, RedPacketCallback listener) {
        // The context must be a MyActivity, because it is cast here and again in request. The
        // activity's shared HttpHelper is reused when present; otherwise a helper with caching
        // switched off is built.
        if (((MyActivity) context).hasHttpHelper())
            this.http = ((MyActivity) context).getHttpHelper();
        else {
            org.kymjs.kjframe.http.HttpConfig config = new org.kymjs.kjframe.http.HttpConfig();
            config.cacheTime = 0;
            config.useDelayCache = false;
            this.http = new HttpHelper(config);
        }
        this.context = context;
        this.lotteryId = lotteryId;
        this.listener = listener;
        // The info request is sent from the constructor, so the listener must be ready for
        // callbacks as soon as the object exists.
        loadInfo();
    }

    public void loadInfo() {
        request(false);
    }

    public void draw() {
        request(true);
    }

    /**
     * 请求抽奖信息或执行抽奖
     */
    private void request(boolean isDraw) {
        HttpParams params = new HttpParams();
        params.put("id", lotteryId);
        params.put("user_id", AppContext.getInstance().getLoginUserId());
        String url = isDraw ? "https://api.service.example/v2/index.php/choujiang/luckdraw_handle"
                : "https://api.service.example/v2/index.php/choujiang/get_info";
        if (isDraw) {
            if (drawing) return;
            drawing = true;
        }
        http.post(url, params, new RedPacketHttpCallback(this, (MyActivity) context, RedPacket.class, isDraw));
    }

    final void handleResult(RedPacket result, boolean isDraw) {
        if (!isDraw) {//加载红包信息
            if (result.getChoujiang_code() == 0) {
                // With choujiang_code 0 the draw is offered unless nothing remains. A nonzero code
                // with chances left only shows the server message and calls no listener method.
                if (computeRemaining(result) <= 0) {
                    listener.onEmpty();
                } else {//可以开抽
                    listener.onInfo(result);
                }

            } else {
                if (computeRemaining(result) <= 0) {
                    listener.onEmpty();
                } else {//还有红包，但是不能抽
                    org.kymjs.kjframe.ui.ViewInject.toast(result.getChoujiang_msg());
                }
            }
        } else {//开始抽奖
            // A draw counts as won only on choujiang_code 200. Any other value is shown as a toast
            // and the listener hears nothing.
            if (result.getChoujiang_code() == 200) {//抽奖成功
                listener.onDrawSuccess(result);
            } else {//抽奖失败
                org.kymjs.kjframe.ui.ViewInject.toast(result.getChoujiang_msg());
            }
        }
    }

    /**
     * 状态码13、14返回-1，不限制次数时返回999，其它情况返回剩余次数
     */
    private int computeRemaining(RedPacket info) {
        // Example: user_num 3, user_sum_num 10, surplus_num 2 and surplus_sum_num 5 give the
        // smaller remainder, 2. user_num 0 with user_sum_num 10 gives surplus_sum_num, 5. Both
        // limits 0 give 999, and codes 13 or 14 give -1 whatever the counts.
        return info.getChoujiang_code() != 13 && info.getChoujiang_code() != 14 ?
                (info.getUser_num() == 0 && info.getUser_sum_num() == 0) ? 999//不限制
                        : (info.getUser_num() == 0 ? info.getSurplus_sum_num()
                        : info.getUser_sum_num() == 0 ? info.getSurplus_num()
                        : info.getSurplus_num() < info.getSurplus_sum_num() ? info.getSurplus_num() : info.getSurplus_sum_num())
                : -1;//<=0都表示没机会抽奖
    }
}
