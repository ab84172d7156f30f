package com.tallalix.zxing.decode;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.tallalix.zxing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * The decode thread: a looper thread whose DecodeHandler decodes the preview frames. The decode
 * mode picks the barcode formats looked for.
 */
public class DecodeThread extends Thread {

	/** One-dimensional barcodes only. */
	public static final int BARCODE_MODE = 1;
	/** QR codes only. */
	public static final int QRCODE_MODE = 2;
	/** One-dimensional barcodes, QR codes and Data Matrix. */
	public static final int ALL_MODE = 3;

	private final CaptureActivity activity;
	private final Map<DecodeHintType, Object> hints;
	private final CountDownLatch handlerInitLatch = new CountDownLatch(1);
	private Handler handler;

	public DecodeThread(CaptureActivity activity, int decodeMode) {
		this.activity = activity;

		List<BarcodeFormat> formats = new ArrayList<BarcodeFormat>();
		if (decodeMode == BARCODE_MODE || decodeMode == ALL_MODE) {
			formats.add(BarcodeFormat.UPC_A);
			formats.add(BarcodeFormat.UPC_E);
			formats.add(BarcodeFormat.EAN_13);
			formats.add(BarcodeFormat.EAN_8);
			formats.add(BarcodeFormat.CODABAR);
			formats.add(BarcodeFormat.CODE_39);
			formats.add(BarcodeFormat.CODE_93);
			formats.add(BarcodeFormat.CODE_128);
			formats.add(BarcodeFormat.ITF);
			formats.add(BarcodeFormat.RSS_14);
			formats.add(BarcodeFormat.RSS_EXPANDED);
		}
		if (decodeMode == QRCODE_MODE || decodeMode == ALL_MODE) {
			formats.add(BarcodeFormat.QR_CODE);
		}
		if (decodeMode == ALL_MODE) {
			formats.add(BarcodeFormat.DATA_MATRIX);
		}

		hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
		hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
	}

	/**
	 * The decode handler; waits until the thread has made it.
	 */
	public Handler getHandler() {
		try {
			handlerInitLatch.await();
		} catch (InterruptedException ie) {
			// continue
		}
		return handler;
	}

	@Override
	public void run() {
		Looper.prepare();
		handler = new DecodeHandler(activity, hints);
		handlerInitLatch.countDown();
		Looper.loop();
	}
}
