/*
 * Main-thread handler that drives the scan loop between the camera and the DecodeThread. The
 * constructor starts the decode thread and the camera preview, then requests the first frame. A
 * decode_failed message requests another frame. A decode_succeeded message hands the result to the
 * activity and stops requesting frames until restart_preview arrives. quitSynchronously ends the
 * loop and waits briefly for the decode thread.
 */
package com.tallalix.zxing.capture;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.tallalix.zxing.activity.CaptureActivity;
import com.tallalix.zxing.camera.CameraManager;
import com.tallalix.zxing.decode.DecodeThread;
import com.google.zxing.Result;
import com.caltemex.liaoshen.R;

public class CaptureActivityHandler extends Handler {

	private final CaptureActivity activity;
	private final DecodeThread decodeThread;
	private CaptureActivityHandler.State state;
	private final CameraManager cameraManager;

	public CaptureActivityHandler(CaptureActivity activity, CameraManager cameraManager, int decodeMode) {
		this.activity = activity;
		this.decodeThread = new DecodeThread(activity, decodeMode);
		this.decodeThread.start();
		// Starts as SUCCESS so that restartPreviewAndDecode, called at the end of the constructor,
		// passes its guard and asks for the first frame.
		this.state = CaptureActivityHandler.State.SUCCESS;
		this.cameraManager = cameraManager;
		cameraManager.startPreview();
		restartPreviewAndDecode();
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case R.id.restart_preview:
			restartPreviewAndDecode();
			break;
		case R.id.decode_succeeded:
			// No new frame is requested after a success. Scanning resumes only when a
			// restart_preview message arrives.
			this.state = CaptureActivityHandler.State.SUCCESS;
			Bundle bundle = message.getData();
			this.activity.handleDecode((Result) message.obj, bundle);
			break;
		case R.id.decode_failed:
			this.state = CaptureActivityHandler.State.PREVIEW;
			cameraManager.requestPreviewFrame(this.decodeThread.getHandler(), R.id.decode);
			break;
		case R.id.return_scan_result:
			activity.setResult(Activity.RESULT_OK, (Intent) message.obj);
			activity.finish();
			break;
		}
	}

	public void quitSynchronously() {
		state = CaptureActivityHandler.State.DONE;
		cameraManager.stopPreview();
		Message quit = Message.obtain(this.decodeThread.getHandler(), R.id.quit);
		quit.sendToTarget();
		try {
			// Waits at most 500 ms for the decode thread to end. After that, result messages still
			// queued are removed, so none reach the activity after quitting.
			this.decodeThread.join(500L);
		} catch (InterruptedException ignored) {
		}
		removeMessages(R.id.decode_succeeded);
		removeMessages(R.id.decode_failed);
	}

	private void restartPreviewAndDecode() {
		// Only SUCCESS restarts scanning. In PREVIEW a frame request is already in flight, and in
		// DONE the handler has quit, so both are ignored.
		if (state == State.SUCCESS) {
			this.state = CaptureActivityHandler.State.PREVIEW;
			this.cameraManager.requestPreviewFrame(this.decodeThread.getHandler(), R.id.decode);
		}
	}

	private enum State {
		PREVIEW, SUCCESS, DONE;
	}
}
