package com.norsabex.android.msky.app.module.flightcomment;

import com.braranor.android.lib.common.util.DialogUtils;

/** The head picture's choice dialog: the camera, or the album (request 7, as the page's album button). */
class AvatarPickCallback implements DialogUtils.PhotoCallback {
    private final FlightCommentSetNickname activity;

    AvatarPickCallback(FlightCommentSetNickname activity) {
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
