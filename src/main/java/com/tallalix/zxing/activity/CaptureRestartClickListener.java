/*
 * Button listener for the result dialog that sends restart_preview to whatever capture handler the
 * screen holds at click time.
 */
package com.tallalix.zxing.activity;

import android.content.DialogInterface;

import com.caltemex.liaoshen.R;

/**
 * "继续扫描" on the result dialog: the preview goes on and the next frame is decoded.
 */
class CaptureRestartClickListener implements DialogInterface.OnClickListener {
	final CaptureActivity activity;

	CaptureRestartClickListener(CaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.getHandler().sendEmptyMessage(R.id.restart_preview);
	}
}
