package com.norsabex.android.msky.app.module.account;

import com.braranor.android.lib.common.util.DialogUtils;

/** The head photo's source, chosen in the photo dialog: the camera or the album (request 7). */
class PhotoSourceListener implements DialogUtils.PhotoCallback {
    private final AccountSocialCardActivity activity;

    PhotoSourceListener(AccountSocialCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void takePhoto() {
        activity.takePhoto();
    }

    @Override
    public void pickPhoto() {
        activity.photoPicker.pickFromAlbum(7);
    }
}
