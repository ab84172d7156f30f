/*
 * Wraps one android.hardware.Camera. Every method locks the manager, so open, close and
 * frame-request calls see one consistent camera field. The preview and size methods need an open
 * camera, while closeDriver may be called any number of times.
 */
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

	/**
	 * Opens the default back camera and shows its preview on the holder's surface.
	 */
	public synchronized void openDriver(SurfaceHolder holder) throws IOException {
		// Camera.open() returns null when the device has no back camera; the next line then
		// throws, and initCamera catches the exception.
		camera = Camera.open();
		// The decoder turns every frame 90 degrees clockwise, so the preview is shown that way too.
		camera.setDisplayOrientation(90);
		camera.setPreviewDisplay(holder);
	}

	public synchronized boolean isOpen() {
		return camera != null;
	}

	public synchronized void closeDriver() {
		if (camera != null) {
			camera.release();
			// Setting the field to null makes isOpen false and turns a repeated close into a
			// no-op.
			camera = null;
		}
	}

	public synchronized void startPreview() {
		camera.startPreview();
	}

	public synchronized void stopPreview() {
		camera.stopPreview();
	}

	/**
	 * Asks for the next preview frame. It arrives once, as handler message {@code what} with
	 * obj = the NV21 frame bytes. A decode thread that outlives the camera asks in vain.
	 */
	public synchronized void requestPreviewFrame(final Handler handler, final int what) {
		if (camera != null) {
			camera.setOneShotPreviewCallback(new CameraPreviewCallback(handler, what));
		}
	}

	/**
	 * The preview size in camera (landscape) orientation: a new object on every call.
	 */
	public synchronized Camera.Size getPreviewSize() {
		return camera.getParameters().getPreviewSize();
	}
}
