package com.norsabex.android.msky.activity.weixin;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.norsabex.android.msky.checkin.passbook.barcode.BarcodeThread;

/** The download address's QR code drawn by BarcodeThread (6661, the Bitmap in obj) is shown. */
class QrCodeHandler extends Handler {
	private final UmetriptwoDimensionCodeActivity activity;

	QrCodeHandler(UmetriptwoDimensionCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == BarcodeThread.MSG_BARCODE && msg.obj instanceof Bitmap) {
			activity.qrImage.setImageBitmap((Bitmap) msg.obj);
		}
	}
}
