package com.norsabex.android.msky.app.module.account;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The dialog AuthActivity shows when the server refuses the certificate photo (dialog id 1): its
 * OK button (button 1) takes the photo again; cancel leaves the screen as it is.
 */
class PhotoHandler extends Handler {
    private final AuthActivity activity;

    PhotoHandler(AuthActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1 && msg.getData().getInt("button") == 1) {
            activity.onClick(activity.snapPhotoImage);
        }
    }
}
