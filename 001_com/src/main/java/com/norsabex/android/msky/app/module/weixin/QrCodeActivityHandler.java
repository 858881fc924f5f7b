package com.norsabex.android.msky.app.module.weixin;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.norsabex.android.msky.checkin.passbook.barcode.BarcodeThread;

/** The download address's QR code drawn by BarcodeThread (6661, the Bitmap in obj) is shown. */
class QrCodeActivityHandler extends Handler {
	private final UmetriptwoDimensionCodeActivity activity;

	QrCodeActivityHandler(UmetriptwoDimensionCodeActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == BarcodeThread.MSG_BARCODE && msg.obj instanceof Bitmap) {
			activity.qrImageView.setImageBitmap((Bitmap) msg.obj);
		}
	}
}
