/*
 * Owns the looper thread that decoding runs on. run prepares a looper, creates the DecodeHandler
 * with the fixed format hints, releases the latch and loops. Other threads call getHandler, which
 * blocks until that handler exists, so frames can be posted right after the thread starts.
 */
package com.tallalix.zxing.decode;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.tallalix.zxing.activity.CaptureActivity;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * The decode thread: a looper thread whose DecodeHandler decodes the preview frames.
 */
public class DecodeThread extends Thread {

	/** One-dimensional barcodes, QR codes and Data Matrix (the only mode). */
	public static final int ALL_MODE = 3;

	private final CaptureActivity activity;
	private final Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
	/**
	 * Counts down once, after the handler is made; returning from await also makes the handler
	 * field visible to the waiting thread.
	 */
	private final CountDownLatch handlerInitLatch = new CountDownLatch(1);
	private Handler handler;

	public DecodeThread(CaptureActivity activity, int decodeMode) {
		this.activity = activity;
		hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.UPC_A, BarcodeFormat.UPC_E,
				BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.CODABAR, BarcodeFormat.CODE_39,
				BarcodeFormat.CODE_93, BarcodeFormat.CODE_128, BarcodeFormat.ITF, BarcodeFormat.RSS_14,
				BarcodeFormat.RSS_EXPANDED, BarcodeFormat.QR_CODE, BarcodeFormat.DATA_MATRIX));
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
		// Created after Looper.prepare, so a looper exists on this thread when the handler is
		// built.
		handler = new DecodeHandler(activity, hints);
		handlerInitLatch.countDown();
		// Blocks here, handling messages until the looper quits.
		Looper.loop();
	}
}
