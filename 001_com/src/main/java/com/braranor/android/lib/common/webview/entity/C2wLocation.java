package com.braranor.android.lib.common.webview.entity;

import com.norsabex.android.umehttp.f.GsonUtil;

/**
 * The device position sent to the web page; create() returns the success envelope as JSON.
 */
public class C2wLocation {
    private double latitude;
    private double longitude;

    public C2wLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public static String create(double latitude, double longitude) {
        return GsonUtil.toJson(C2wBase.createSuccess(new C2wLocation(latitude, longitude)));
    }
}
