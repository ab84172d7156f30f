/*
 * Confirm button of the network-error dialog; pressing it asks the red packet activity's
 * packetController to load the packet info again.
 */
package com.caltemex.liaoshen.ui.activity;

import android.content.DialogInterface;

class RedPacketRetryClickListener implements android.content.DialogInterface.OnClickListener {

	final RedPacketViewCallback callback;

	RedPacketRetryClickListener(RedPacketViewCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		callback.redPacketActivity.packetController.loadInfo();
	}
}
