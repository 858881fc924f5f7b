package com.norsabex.android.msky.app.module.passbook;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.norsabex.android.msky.checkin.passbook.barcode.BarcodeThread;

/**
 * PassbookActivity's handler: the QR code drawn by BarcodeThread is shown (and kept for the
 * full-screen view); a pass message that cannot be drawn is told.
 */
class PassbookHandler extends Handler {
    private final PassbookActivity activity;

    PassbookHandler(PassbookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == BarcodeThread.MSG_BARCODE) {
            activity.qrBitmap = (Bitmap) msg.obj;
            activity.imageView.setImageBitmap(activity.qrBitmap);
        } else {
            Toast.makeText(activity.getApplicationContext(), "登机牌读取错误", Toast.LENGTH_SHORT).show();
        }
    }
}
