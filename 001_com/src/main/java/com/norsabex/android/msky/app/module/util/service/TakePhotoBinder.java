package com.norsabex.android.msky.app.module.util.service;

import com.norsabex.android.msky.service.RemoteService;

/**
 * What a bound client gets from TakePhotoService: the photo service's interface, whose sendPhoto
 * has the photo just taken (the temp file) made ready.
 */
class TakePhotoBinder extends RemoteService.Stub {
    private final TakePhotoService service;

    TakePhotoBinder(TakePhotoService service) {
        this.service = service;
    }

    @Override
    public void sendPhoto() {
        service.processTempPhoto();
    }
}
