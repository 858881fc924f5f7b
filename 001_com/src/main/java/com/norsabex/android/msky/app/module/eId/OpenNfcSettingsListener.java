package com.norsabex.android.msky.app.module.eId;

import android.content.DialogInterface;

/** "是" of the NFC question on the eID sign-in: the NFC settings open. */
class OpenNfcSettingsListener implements DialogInterface.OnClickListener {
    private final EIDLoginActivity activity;

    OpenNfcSettingsListener(EIDLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.openNfcSettings();
    }
}
