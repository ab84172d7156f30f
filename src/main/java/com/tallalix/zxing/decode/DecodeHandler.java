/*
 * Runs on the decode thread and decodes one camera preview frame per decode message. It rotates
 * the luminance plane 90° clockwise, crops it to the activity's crop rectangle, runs
 * MultiFormatReader, and posts either decode_succeeded (with the result and a JPEG thumbnail) or
 * decode_failed to the activity's handler. A quit message stops the thread's looper.
 */
package com.tallalix.zxing.decode;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tallalix.zxing.activity.CaptureActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.caltemex.liaoshen.R;

import java.io.ByteArrayOutputStream;
import java.util.Map;

public class DecodeHandler extends Handler {

	private final CaptureActivity activity;
	private boolean running;
	private final MultiFormatReader reader;

	public DecodeHandler(CaptureActivity activity, Map<DecodeHintType, Object> hints) {
		running = true;
		this.reader = new MultiFormatReader();
		this.reader.setHints(hints);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		// Once quit has been handled, any messages still queued are dropped.
		if (!running) {
			return;
		}
		switch (message.what) {
		case R.id.decode:
			// Sizes inside decode come from the camera's preview size, not from arg1 and arg2.
			decode((byte[]) message.obj, message.arg1, message.arg2);
			break;
		case R.id.quit:
			running = false;
			Looper.myLooper().quit();
			break;
		}
	}
	private void decode(byte[] data, int width, int height) {
		Camera.Size cameraResolution = activity.getCameraManager().getPreviewSize();
		// rotate the preview frame 90 degrees clockwise
		byte[] rotatedData = new byte[data.length];
		// Source pixel (x, y) in a W×H frame lands at row x, column H−1−y of an image H wide. For
		// W=4, H=3: (0,0) goes to index 2, and (3,2) goes to index 9. Only the first W×H bytes,
		// the luminance plane, are copied, and the rest of rotatedData stays zero.
		for (int y = 0; y < cameraResolution.height; y++) {
			for (int x = 0; x < cameraResolution.width; x++)
				rotatedData[x * cameraResolution.height + cameraResolution.height - y - 1] = data[x + y * cameraResolution.width];
		}

		// Swaps the fields of the Size object in place, so the luminance source sees the rotated
		// image: H wide and W tall.
		int tmp = cameraResolution.width;
		cameraResolution.width = cameraResolution.height;
		cameraResolution.height = tmp;
		Result rawResult = null;
		PlanarYUVLuminanceSource source = buildLuminanceSource(rotatedData, cameraResolution.width, cameraResolution.height);
		if (source != null) {
			BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
			try {
				// A ReaderException leaves rawResult null, which reports decode_failed. reset in
				// the finally block clears the reader's state before the next frame either way.
				rawResult = reader.decodeWithState(bitmap);
			} catch (ReaderException re) {
				// continue
			} finally {
				reader.reset();
			}
		}

		// If the activity has no handler, nothing is posted, so no further frame is requested from
		// here.
		Handler handler = activity.getHandler();
		if (rawResult != null) {
			if (handler != null) {
				Message newMessage = Message.obtain(handler, R.id.decode_succeeded, rawResult);
				Bundle bundle = new Bundle();
				bundleThumbnail(source, bundle);
				newMessage.setData(bundle);
				newMessage.sendToTarget();
			}
		} else {
			if (handler != null) {
				Message.obtain(handler, R.id.decode_failed).sendToTarget();
			}
		}
	}

	/**
	 * Renders the cropped area's thumbnail and stores it as a quality-50 JPEG under
	 * "barcode_bitmap".
	 */
	private static void bundleThumbnail(PlanarYUVLuminanceSource source, Bundle bundle) {
		int[] pixels = source.renderThumbnail();
		int width = source.getThumbnailWidth();
		Bitmap bitmap = Bitmap.createBitmap(pixels, 0, width, width, source.getThumbnailHeight(),
				Bitmap.Config.ARGB_8888);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
		bundle.putByteArray("barcode_bitmap", out.toByteArray());
	}

	public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
		// A null crop rectangle gives a null source, so decoding is skipped and decode_failed is
		// posted. The rectangle is applied to the already rotated frame.
		Rect rect = activity.getCropRect();
		if (rect == null) {
			return null;
		}
		return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top, rect.width(), rect.height(), false);
	}

}
