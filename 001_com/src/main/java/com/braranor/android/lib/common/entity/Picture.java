/*
 * Serializable record of one stored photo: its file path, latitude and longitude strings, an id,
 * and a thumbnail path computed once in the constructor. All fields are read through getters only.
 */
package com.braranor.android.lib.common.entity;

import com.braranor.android.lib.common.storage.UmeStorageManager;

import java.io.Serializable;

public class Picture implements Serializable {
    String latitude;
    String longitude;
    String path;
    String thumbPath;
    int id;

    public String getPath() {
        return path;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public Picture(String latitude, String longitude, String path, int id) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.path = path;
        // Takes the text from the last '/' (kept) up to the last '.', so "/sd/a/img1.jpg" gives
        // "/img1". A null path, or one with no '/' or no '.' after the last '/', throws.
        String name = path.substring(path.lastIndexOf("/"), path.lastIndexOf("."));
        // Builds only the path string, directory + "offline/" + "/img1" + "_thumb.jpg"; no file is
        // created here. It calls the storage-manager singleton at construction time.
        thumbPath = UmeStorageManager.getInstance().getDefaultDir(UmeStorageManager.Dir.InternalFile) + "offline/" + name + "_thumb.jpg";
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
