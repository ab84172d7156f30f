/*
 * Bitmap callback for a remote prize image; prizeImage, hidden by onInfo, becomes visible only
 * once this load succeeds.
 */
package com.caltemex.liaoshen.ui.activity;

import android.graphics.Bitmap;
import android.view.View;

class RedPacketImageCallback extends org.kymjs.kjframe.bitmap.BitmapCallBack {

	final RedPacketViewCallback callback;

	RedPacketImageCallback(RedPacketViewCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onSuccess(Bitmap t) {
		super.onSuccess(t);
		callback.redPacketActivity.prizeImage.setVisibility(View.VISIBLE);
	}
}
