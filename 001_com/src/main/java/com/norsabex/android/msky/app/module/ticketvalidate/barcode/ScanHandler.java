package com.norsabex.android.msky.app.module.ticketvalidate.barcode;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.braranor.android.lib.common.util.SysProgress;
import com.google.zxing.Result;

/** A gallery picture's decoding (DecodeImageTask): the loading closes; a code is handled as a camera decode, a failure is told. */
class ScanHandler extends Handler {
    private final CaptureActivity activity;

    ScanHandler(CaptureActivity activity) {
        this.activity = activity;
    }

    static final int DECODED = 200;
    static final int FAILED = 201;

    @Override
    public void handleMessage(Message msg) {
        SysProgress.closeProgress();
        if (msg.what == DECODED) {
            activity.handleDecode((Result) msg.obj);
        } else if (msg.what == FAILED) {
            Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_SHORT).show();
        }
    }
}
