package com.norsabex.android.msky.app.module.login;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Buttons of the "leave without a phone number" dialog: confirming (button 1) closes the screen;
 * cancel (2) stays, as does a DialogInterface positive answer (-1).
 */
class BackDialogHandler extends Handler {
    private final InputMobilActivity activity;

    BackDialogHandler(InputMobilActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        int button = msg.getData().getInt("button");
        if (button != DialogInterface.BUTTON_POSITIVE && button != 2) {
            activity.finish();
        }
    }
}
