/*
 * Maps RedPacketLottery results onto RedPacketActivity's views. Each result handler first calls
 * hideAllViews and then shows the views for its state. Info shows the shake image. A draw shows
 * the open-packet wrap with either a no-result image or a prize layout. An empty result shows the
 * zero layout. Errors either toast or show a retry dialog whose button reloads the info.
 */
package com.caltemex.liaoshen.ui.activity;

import android.view.View;

import com.caltemex.liaoshen.bean.RedPacket;
import com.caltemex.liaoshen.utils.DialogUtils;
import com.caltemex.liaoshen.utils.RedPacketLottery;

class RedPacketViewCallback implements RedPacketLottery.RedPacketCallback {

	final RedPacketActivity redPacketActivity;

	RedPacketViewCallback(RedPacketActivity redPacketActivity) {
		this.redPacketActivity = redPacketActivity;
	}

	@Override
	public void onError(int number, String message, boolean toast) {
		if (toast) {
			org.kymjs.kjframe.ui.ViewInject.toast("网络不给力，请重试");
		} else {
			// The dialog is skipped when the activity is null or finishing, because showing a
			// dialog on a finishing activity can throw.
			if (redPacketActivity.activity == null
					|| redPacketActivity.activity.isFinishing()) {
				return;
			}
			DialogUtils
					.showConfirmDialog(redPacketActivity.activity, "网络不给力，请重试",
							new RedPacketRetryClickListener(this))
					.show();
		}
	}

	@Override
	public void onInfo(RedPacket redPacket) {
		redPacketActivity.hideAllViews();
		redPacketActivity.prizeImage.setVisibility(View.GONE);
		redPacketActivity.shakePacketImage.setVisibility(View.VISIBLE);
		redPacketActivity.isShaking = false;
	}

	@Override
	public void onDrawSuccess(RedPacket redPacket) {
		redPacketActivity.hideAllViews();
		RedPacket.AwardInfoBean awardInfo = redPacket.getAward_info();
		// An award sort of exactly 1000 shows resultNoImage; any other sort shows the prize layout
		// and a prize image.
		if (awardInfo.getSort() == 1000) {
			redPacketActivity.openPacketWrap.setVisibility(View.VISIBLE);
			redPacketActivity.resultNoImage.setVisibility(View.VISIBLE);
			redPacketActivity.resultButtonWrap.setVisibility(View.VISIBLE);
		} else {
			redPacketActivity.openPacketWrap.setVisibility(View.VISIBLE);
			redPacketActivity.resultPrizeLayout.setVisibility(View.VISIBLE);
			redPacketActivity.resultButtonWrap.setVisibility(View.VISIBLE);
			if (!org.kymjs.kjframe.utils.StringUtils
					.isEmpty(awardInfo.getCover_img())) {
				redPacketActivity.imageLoader.display(
						redPacketActivity.prizeImage, awardInfo.getCover_img(),
						new RedPacketImageCallback(this));
			} else {
				// 没有奖品图片时，按奖品序号使用本地图片
				int img = redPacketActivity.getResources().getIdentifier(
						"packet_prize_" + awardInfo.getSort(), "drawable",
						redPacketActivity.getPackageName());
				// getIdentifier returns 0 when no drawable of that name exists; for example, sort
				// 3 looks up packet_prize_3.
				redPacketActivity.prizeImage.setImageResource(img);
				redPacketActivity.prizeImage.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onEmpty() {
		// Unlike both draw outcomes, the empty result does not show resultButtonWrap.
		redPacketActivity.hideAllViews();
		redPacketActivity.openPacketWrap.setVisibility(View.VISIBLE);
		redPacketActivity.resultZeroLayout.setVisibility(View.VISIBLE);
	}
}
