/*
 * A new instance is made by each requestPreviewFrame call. The frame array goes into the message
 * as it is, and the one-shot registration means the callback fires at most once.
 */
package com.tallalix.zxing.camera;

import android.hardware.Camera;
import android.os.Handler;

/**
 * Hands one preview frame to the handler as message {@code what} with obj = the NV21 bytes.
 */
class CameraPreviewCallback implements Camera.PreviewCallback {
	final Handler handler;
	final int what;

	CameraPreviewCallback(Handler handler, int what) {
		this.handler = handler;
		this.what = what;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		handler.obtainMessage(what, data).sendToTarget();
	}
}
