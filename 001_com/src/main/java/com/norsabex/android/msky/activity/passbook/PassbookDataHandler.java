package com.norsabex.android.msky.activity.passbook;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.norsabex.android.msky.checkin.passbook.barcode.BarcodeThread;

/**
 * The pass's barcode drawn by BarcodeThread (6661, the Bitmap in obj): kept for the enlarged view
 * and shown on the pass. A pass whose message cannot be drawn (6662) keeps the empty image.
 */
class PassbookDataHandler extends Handler {
	private final PassbookActivity activity;

	PassbookDataHandler(PassbookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != BarcodeThread.MSG_BARCODE || !(msg.obj instanceof Bitmap)) {
			return;
		}
		if (activity.cardBitmap != null && activity.cardBitmap != msg.obj) {
			activity.cardBitmap.recycle();
		}
		activity.cardBitmap = (Bitmap) msg.obj;
		activity.boardingCardView.setImageBitmap(activity.cardBitmap);
	}
}
