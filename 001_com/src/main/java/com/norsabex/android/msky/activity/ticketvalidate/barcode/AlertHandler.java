package com.norsabex.android.msky.activity.ticketvalidate.barcode;

import android.os.Handler;
import android.os.Message;

import com.norsabex.android.msky.activity.ticketvalidate.barcode.zxing.decode.CaptureHandler;

/** The scanner's error dialog was answered: scanning goes on with the next code. */
class AlertHandler extends Handler {
	private final CaptureActivity activity;

	AlertHandler(CaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Handler decoding = activity.getHandler();
		if (decoding instanceof CaptureHandler) {
			((CaptureHandler) decoding).restartPreviewAndDecode();
		}
	}
}
