/*
 * Button listener for the result dialog; finishing the screen leads to onPause, which releases the
 * camera and the beeper.
 */
package com.tallalix.zxing.activity;

import android.content.DialogInterface;

/**
 * "关闭" on the result dialog closes the scan screen.
 */
class CaptureCloseClickListener implements DialogInterface.OnClickListener {
	final CaptureActivity activity;

	CaptureCloseClickListener(CaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
