package com.norsabex.android.msky.app.module.friend;

import android.content.DialogInterface;

import com.braranor.android.lib.common.prefs.PreferenceUtils;

/**
 * "OK" of the contact upload tip: the user allows uploading the address book (kept as
 * ALLOW_UPLOAD_CONTACT "yes", as onCreate reads it) and the contacts not yet sent are uploaded.
 */
class UploadConfirmListener implements DialogInterface.OnClickListener {
    private final FriendContactStaticActivity activity;

    UploadConfirmListener(FriendContactStaticActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PreferenceUtils.putString("ALLOW_UPLOAD_CONTACT", "yes");
        activity.uploadContacts(true);
    }
}
