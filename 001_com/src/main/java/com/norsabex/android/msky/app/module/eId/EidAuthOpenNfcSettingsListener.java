package com.norsabex.android.msky.app.module.eId;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/** "是" of the NFC question on the eID identity check: the NFC settings open. */
class EidAuthOpenNfcSettingsListener implements DialogInterface.OnClickListener {
    private final EIDNFCActivity activity;

    EidAuthOpenNfcSettingsListener(EIDNFCActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
    }
}
