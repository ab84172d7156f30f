/*
 * Runs the camera for scanning across the activity lifecycle. onResume makes a new CameraManager
 * and BeepManager, then opens the camera at once or waits until surfaceCreated reports the preview
 * surface. initCamera checks the camera permission, opens the driver and computes the scan window,
 * and only then creates the capture handler. The decoding side reads that handler, the camera
 * manager and cropRect through the getters, and handleDecode receives each code found. onPause
 * quits the handler before closing the camera, so the next resume starts from fresh objects.
 */
package com.tallalix.zxing.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import com.caltemex.liaoshen.AppConstants;
import com.caltemex.liaoshen.R;
import com.caltemex.liaoshen.ui.activity.BaseActivity;
import com.google.zxing.Result;
import com.tallalix.zxing.camera.CameraManager;
import com.tallalix.zxing.capture.BeepManager;
import com.tallalix.zxing.capture.CaptureActivityHandler;
import com.tallalix.zxing.decode.DecodeThread;

import org.kymjs.kjframe.http.HttpParams;

import java.util.Locale;

/**
 * The scan screen: a camera preview with a scan window. Frames are decoded only inside the window.
 * Each scanned text is reported to the server (AppConstants.SCAN_CODE_URL, param "code"). A scanned
 * http(s) address is opened like any other link in the app (article or browser screen) and the scan
 * screen closes; any other text is shown with the choice to scan again.
 *
 * Layout R.layout.activity_capture: SurfaceView R.id.capture_preview (the preview) and a View
 * R.id.capture_crop_view (the scan window) drawn over it.
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback {

	private static final String TAG = CaptureActivity.class.getSimpleName();

	private static final int REQUEST_CAMERA_PERMISSION = 31;

	private CameraManager cameraManager;
	private CaptureActivityHandler captureHandler;
	private BeepManager beepManager;

	private SurfaceView scanPreview;
	private View scanCropView;

	/** The scan window in rotated-frame coordinates; read by the decode thread. */
	private volatile Rect cropRect;

	/**
	 * True from surfaceCreated to surfaceDestroyed; onResume uses it to decide whether to open the
	 * camera now or wait for the callback.
	 */
	private boolean hasSurface;
	/**
	 * Allows at most one permission dialog per screen instance; later resumes without the
	 * permission return without asking.
	 */
	private boolean permissionRequested;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);

		scanPreview = (SurfaceView) findViewById(R.id.capture_preview);
		scanCropView = findViewById(R.id.capture_crop_view);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The camera is opened only after the preview surface exists.
		cameraManager = new CameraManager();
		beepManager = new BeepManager(this);

		// When the surface outlived the last pause there is no surfaceCreated call, so the camera
		// must open here.
		if (hasSurface) {
			initCamera(scanPreview.getHolder());
		} else {
			scanPreview.getHolder().addCallback(this);
		}
	}

	@Override
	protected void onPause() {
		// The handler is stopped first so that nothing asks for frames from a camera that is being
		// released.
		if (captureHandler != null) {
			captureHandler.quitSynchronously();
			captureHandler = null;
		}
		beepManager.close();
		cameraManager.closeDriver();
		// While the surface exists the callback stays registered, so surfaceDestroyed can still
		// clear hasSurface.
		if (!hasSurface) {
			scanPreview.getHolder().removeCallback(this);
		}
		super.onPause();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The flag skips a repeated creation call, so initCamera runs once per surface.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// The dialog has paused the screen: once granted, onResume opens the camera.
		if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
			// An empty result array means the request was interrupted, and it is handled as a
			// denial.
			fail("没有相机权限，无法扫描");
		}
	}

	private void fail(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
		finish();
	}

	private void initCamera(SurfaceHolder holder) {
		// Both onResume and surfaceCreated lead here; this check keeps an open camera from being
		// opened again.
		if (cameraManager.isOpen()) {
			return;
		}
		if (ActivityCompat.checkSelfPermission(this,
				Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			if (!permissionRequested) {
				permissionRequested = true;
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
						REQUEST_CAMERA_PERMISSION);
			}
			return;
		}
		try {
			cameraManager.openDriver(holder);
			// The window must be known before the first frame reaches the decode thread.
			initCrop();
			captureHandler = new CaptureActivityHandler(this, cameraManager, DecodeThread.ALL_MODE);
		} catch (Exception e) {
			// The camera may be missing or in use.
			Log.w(TAG, e);
			fail("相机打开失败，请检查相机权限或稍后重试");
		}
	}

	/**
	 * Maps the scan window from the screen onto the rotated preview frame (width = preview
	 * height, height = preview width). The views are laid out once the surface exists.
	 */
	private void initCrop() {
		// Example: a 1920x1080 preview gives a 1080x1920 frame. With a 720x1280 preview view and a
		// 480x480 window 120 px from the left and 300 px from the top, x = 120*1080/720 = 180 and
		// y = 300*1920/1280 = 450. Both sides become 720, which gives Rect(180, 450, 900, 1170).
		Camera.Size size = cameraManager.getPreviewSize();
		int frameWidth = size.height;
		int frameHeight = size.width;

		int containerWidth = scanPreview.getWidth();
		int containerHeight = scanPreview.getHeight();
		int cropWidth = scanCropView.getWidth();
		int cropHeight = scanCropView.getHeight();

		int[] containerLocation = new int[2];
		scanPreview.getLocationInWindow(containerLocation);
		int[] cropLocation = new int[2];
		scanCropView.getLocationInWindow(cropLocation);
		// Subtracting the window positions of both views makes the offset relative to the preview,
		// even if the scan window is nested deeper.
		int cropLeft = cropLocation[0] - containerLocation[0];
		int cropTop = cropLocation[1] - containerLocation[1];

		// Multiplying before dividing means integer division drops only the final fraction.
		int x = cropLeft * frameWidth / containerWidth;
		int y = cropTop * frameHeight / containerHeight;
		int width = cropWidth * frameWidth / containerWidth;
		int height = cropHeight * frameHeight / containerHeight;

		// The window lies inside the preview by the layout, so inside the frame.
		cropRect = new Rect(x, y, x + width, y + height);
	}

	public CameraManager getCameraManager() {
		return cameraManager;
	}

	public Handler getHandler() {
		return captureHandler;
	}

	public Rect getCropRect() {
		return cropRect;
	}

	/**
	 * A code was found: beep, report it, then open it when it is a web address, otherwise show it.
	 *
	 * @param rawResult the decoded code
	 * @param bundle    "barcode_bitmap": the scanned image as JPEG bytes
	 */
	public void handleDecode(Result rawResult, Bundle bundle) {
		beepManager.playBeepAndVibrate();

		String text = rawResult.getText();
		// The report is posted for every code, and its answer is not awaited.
		HttpParams params = new HttpParams();
		params.put("code", text);
		getHttpHelper().post(AppConstants.SCAN_CODE_URL, params, new CaptureReportCallback());
		String lower = text.trim().toLowerCase(Locale.US);
		if (lower.startsWith("http://") || lower.startsWith("https://")) {
			openUrl(null, text.trim());
			finish();
		} else {
			showResult(text);
		}
	}

	/**
	 * Shows scanned text that is no link; the user scans again or closes the screen.
	 */
	private void showResult(String text) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("扫描结果");
		builder.setMessage(text);
		// The dialog is not cancelable, so the screen waits for one of its two buttons.
		builder.setCancelable(false);
		builder.setPositiveButton("继续扫描", new CaptureRestartClickListener(this));
		builder.setNegativeButton("关闭", new CaptureCloseClickListener(this));
		builder.show();
	}
}
