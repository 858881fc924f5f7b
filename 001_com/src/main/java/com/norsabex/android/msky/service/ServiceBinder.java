package com.norsabex.android.msky.service;

/**
 * TakePhotoService's binder: sendPhoto processes the temporary photo on the service.
 */
class ServiceBinder extends RemoteService.Stub {

    private final TakePhotoService service;

    ServiceBinder(TakePhotoService service) {
        this.service = service;
    }

    @Override
    public void sendPhoto() {
        TakePhotoService.processPhoto(service);
    }
}
