package com.norsabex.android.msky.business.barcode.zxing.decoding;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.norsabex.android.msky.business.barcode.zxing.camera.CameraManager;

import java.util.Map;

/**
 * Decodes one preview frame at a time on the decoding thread and answers the screen's handler
 * with DECODE_SUCCEEDED (the Result) or DECODE_FAILED.
 */
final class DecodeHandler extends Handler {

	private final Handler resultHandler;
	private final MultiFormatReader reader = new MultiFormatReader();

	DecodeHandler(Handler resultHandler, Map<DecodeHintType, Object> hints) {
		this.resultHandler = resultHandler;
		reader.setHints(hints);
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == CaptureActivityHandler.DECODE) {
			decode((byte[]) message.obj, message.arg1, message.arg2);
		} else if (message.what == CaptureActivityHandler.QUIT) {
			Looper.myLooper().quit();
		}
	}

	private void decode(byte[] data, int width, int height) {
		// The camera delivers landscape frames; the screen is portrait, so turn the luminance
		// plane by 90 degrees before cutting out the framing rectangle.
		byte[] turned = new byte[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				turned[x * height + height - y - 1] = data[x + y * width];
			}
		}
		Result result = null;
		CameraManager manager = CameraManager.get();
		if (manager != null) {
			PlanarYUVLuminanceSource source = manager.buildLuminanceSource(turned, height, width);
			try {
				result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
			} catch (ReaderException e) {
				// no code in this frame
			} finally {
				reader.reset();
			}
		}
		if (result != null) {
			Message.obtain(resultHandler, CaptureActivityHandler.DECODE_SUCCEEDED, result).sendToTarget();
		} else {
			Message.obtain(resultHandler, CaptureActivityHandler.DECODE_FAILED).sendToTarget();
		}
	}
}
