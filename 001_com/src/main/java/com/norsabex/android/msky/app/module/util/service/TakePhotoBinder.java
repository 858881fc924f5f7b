package com.norsabex.android.msky.app.module.util.service;

import android.os.Binder;

/**
 * What a bound client gets from TakePhotoService: the way to have the photo just taken
 * (the temp file) made ready.
 */
class TakePhotoBinder extends Binder {
    private final TakePhotoService service;

    TakePhotoBinder(TakePhotoService service) {
        this.service = service;
    }

    void processTempPhoto() {
        service.processTempPhoto();
    }
}
