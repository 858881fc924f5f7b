package com.braranor.android.lib.common.webview.entity;

/**
 * Photos taken or chosen for the web page, each as Base64 text, in a C2wBase envelope.
 */
public class C2wPhoto {
    private String[] photos;

    public C2wPhoto(String[] photos) {
        this.photos = photos;
    }

    public String[] getPhotos() {
        return photos;
    }

    public static C2wBase<C2wPhoto> create(String[] photos) {
        return C2wBase.createSuccess(new C2wPhoto(photos));
    }
}
