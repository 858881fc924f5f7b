package com.norsabex.android.msky.app.module.ticketvalidate.barcode;

import com.google.zxing.Result;

/** Decodes the QR code of the picture chosen in the gallery (picturePath) off the screen's thread; the result (or its absence) goes to the scan handler. */
class DecodeImageTask implements Runnable {
    private final CaptureActivity activity;

    DecodeImageTask(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Result result = activity.decodeQRCode(activity.picturePath);
        if (result != null) {
            activity.scanHandler.obtainMessage(ScanHandler.DECODED, result).sendToTarget();
        } else {
            activity.scanHandler.obtainMessage(ScanHandler.FAILED, "Scan failed!").sendToTarget();
        }
    }
}
