package com.norsabex.android.msky.app.module.checkin;

import android.os.Handler;
import android.os.Message;

/**
 * Receives the identity type that CheckInfoAddPassengerFragment was opened with (the message
 * code). No type needs work here: the certificate number and phone are filled in directly, and
 * the hint and keyboard follow a type only when one is picked on IdentityTypeActivity.
 */
class IdentityTypeHandler extends Handler {
    private final CheckInfoAddPassengerFragment fragment;

    IdentityTypeHandler(CheckInfoAddPassengerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            default:
                break;
        }
    }
}
