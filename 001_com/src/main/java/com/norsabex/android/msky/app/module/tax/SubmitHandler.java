package com.norsabex.android.msky.app.module.tax;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A photo saved for the tax form (the message's obj is its path): shown in the slot the user
 * tapped. A message without a path changes nothing.
 */
class SubmitHandler extends Handler {
    private final TaxInfoSubmitActivity activity;

    SubmitHandler(TaxInfoSubmitActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.obj instanceof String && activity.selectedView != null) {
            activity.selectedView.setImageBitmap(BitmapFactory.decodeFile((String) msg.obj));
        }
    }
}
