/*
 * Routes the server's reply to a lottery request back into its RedPacketLottery. A nonzero
 * top-level code only shows the server message as a toast, code 0 goes to handleResult, and
 * network failures reach the listener's onError. Once a draw request finishes, whatever its
 * outcome, the in-progress flag is cleared.
 */
package com.caltemex.liaoshen.utils;

import android.app.Activity;

import com.caltemex.liaoshen.bean.RedPacket;

class RedPacketHttpCallback extends ActivityHttpCallback<RedPacket> {
    final RedPacketLottery owner;
    /**
     * True for a draw request, false for an info request. It is passed on to handleResult and
     * onError and decides whether onFinish clears the flag.
     */
    final boolean draw;
    RedPacketHttpCallback(RedPacketLottery lottery, Activity activity, Class<RedPacket> cls, boolean isDraw){
        super(activity, cls);
        owner = lottery;
        draw = isDraw;
    }
    @Override
    public void onSuccess(RedPacket result) {
        if (result.getCode() != 0) {
            org.kymjs.kjframe.ui.ViewInject.toast(result.getMsg());
        } else {
            owner.handleResult(result, draw);
        }
    }
    @Override
    public void onFailure(int errorNo, String strMsg) {
        super.onFailure(errorNo, strMsg);
        owner.listener.onError(errorNo, strMsg, draw);
    }
    @Override
    public void onFinish() {
        super.onFinish();
        if (draw)
            owner.drawing = false;
    }
}
