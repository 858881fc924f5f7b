package com.norsabex.android.msky.activity.ticketvalidate.barcode.zxing.decode;

import android.os.Handler;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.norsabex.android.msky.activity.ticketvalidate.barcode.CaptureActivity;
import com.norsabex.android.msky.business.barcode.zxing.camera.CameraManager;
import com.norsabex.android.msky.business.barcode.zxing.decoding.DecodeThread;

import java.util.Vector;

/**
 * Runs the ticket scanner's decoding: starts the camera preview and a decoding thread, asks for one
 * frame at a time until a frame decodes, then hands the result to the screen (handleDecode) and
 * waits for restartPreviewAndDecode() before scanning again. The program's decoding thread does the
 * decoding (UTF-8 text); no formats given: bar codes and QR codes.
 */
public final class CaptureHandler extends Handler {

	// the message numbers of the program's decoding thread (business.barcode.zxing.decoding)
	static final int DECODE = 1;
	static final int QUIT = 2;
	static final int DECODE_SUCCEEDED = 3;
	static final int DECODE_FAILED = 4;
	static final int AUTO_FOCUS = 5;

	private final CaptureActivity activity;
	private final DecodeThread decodeThread;
	private boolean scanning;

	public CaptureHandler(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
		this.activity = activity;
		decodeThread = new DecodeThread(this, decodeMode(decodeFormats));
		decodeThread.start();
		CameraManager.get().startPreview();
		restartPreviewAndDecode();
	}

	/** The decoding thread's mode: 0x100 one-dimensional bar codes, 0x200 QR codes; both when none is given. */
	private static int decodeMode(Vector<BarcodeFormat> formats) {
		if (formats == null || formats.isEmpty()) {
			return 0x100 | 0x200;
		}
		int mode = 0;
		for (BarcodeFormat format : formats) {
			mode |= format == BarcodeFormat.QR_CODE ? 0x200 : 0x100;
		}
		return mode;
	}

	@Override
	public void handleMessage(Message message) {
		CameraManager manager = CameraManager.get();
		switch (message.what) {
		case AUTO_FOCUS:
			if (scanning && manager != null) {
				manager.requestAutoFocus(this, AUTO_FOCUS);
			}
			break;
		case DECODE_SUCCEEDED:
			scanning = false;
			activity.handleDecode((Result) message.obj);
			break;
		case DECODE_FAILED:
			// Nothing found in that frame: try the next one.
			if (scanning && manager != null) {
				manager.requestPreviewFrame(decodeThread.getHandler(), DECODE);
			}
			break;
		default:
			break;
		}
	}

	/** Stops the preview and the decoding thread; no result reaches the screen afterwards. */
	public void quit() {
		scanning = false;
		if (CameraManager.get() != null) {
			CameraManager.get().stopPreview();
		}
		Message.obtain(decodeThread.getHandler(), QUIT).sendToTarget();
		try {
			decodeThread.join(500L);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		removeMessages(DECODE_SUCCEEDED);
		removeMessages(DECODE_FAILED);
	}

	/** Looks for the next code (after a result, or at the start). */
	public void restartPreviewAndDecode() {
		if (!scanning && CameraManager.get() != null) {
			scanning = true;
			CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), DECODE);
			CameraManager.get().requestAutoFocus(this, AUTO_FOCUS);
			activity.drawViewfinder();
		}
	}
}
