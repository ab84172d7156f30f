package com.tallalix.zxing.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Owns the camera for the scan screen: opens it in portrait (display turned 90 degrees) on a
 * preview surface, starts and stops the preview, and hands single preview frames to a handler.
 */
public class CameraManager {

	private Camera camera;
	private boolean previewing;

	public CameraManager() {
	}

	/**
	 * Opens the default back camera and shows its preview on the holder's surface.
	 */
	public synchronized void openDriver(SurfaceHolder holder) throws IOException {
		Camera theCamera = camera;
		if (theCamera == null) {
			theCamera = Camera.open();
			if (theCamera == null) {
				throw new IOException("no camera");
			}
			camera = theCamera;
		}
		// The decoder turns every frame 90 degrees clockwise, so the preview is shown that way too.
		theCamera.setDisplayOrientation(90);
		theCamera.setPreviewDisplay(holder);
	}

	public synchronized boolean isOpen() {
		return camera != null;
	}

	public synchronized void closeDriver() {
		if (camera != null) {
			camera.release();
			camera = null;
			previewing = false;
		}
	}

	public synchronized void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public synchronized void stopPreview() {
		if (camera != null && previewing) {
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			previewing = false;
		}
	}

	/**
	 * Asks for the next preview frame. It arrives once, as handler message {@code what} with
	 * arg1/arg2 = preview width/height and obj = the NV21 frame bytes.
	 */
	public synchronized void requestPreviewFrame(Handler handler, int what) {
		if (camera != null && previewing) {
			camera.setOneShotPreviewCallback(new FrameCallback(handler, what));
		}
	}

	/**
	 * The preview size in camera (landscape) orientation: a new object on every call, or null
	 * while the camera is closed.
	 */
	public synchronized Camera.Size getPreviewSize() {
		if (camera == null) {
			return null;
		}
		return camera.getParameters().getPreviewSize();
	}

	private static final class FrameCallback implements Camera.PreviewCallback {

		private final Handler handler;
		private final int what;

		FrameCallback(Handler handler, int what) {
			this.handler = handler;
			this.what = what;
		}

		@Override
		public void onPreviewFrame(byte[] data, Camera camera) {
			if (handler == null) {
				return;
			}
			Camera.Size size = camera.getParameters().getPreviewSize();
			handler.obtainMessage(what, size.width, size.height, data).sendToTarget();
		}
	}
}
