package com.norsabex.android.msky.offline.util;

import android.graphics.Bitmap;

/**
 * Holds the offline camera page's watermark texts, the trail picture path and the watermark
 * snapshot while the album is open, so the picked image is watermarked with the same data.
 */
public class OfflineInfoHolder {

    private static OfflineInfoHolder instance;

    private String name;
    private String height;
    private String speed;
    private String flightNo;
    private String time;
    private String headImgUrl;
    private String trailImagePath;
    private Bitmap watermark;

    private OfflineInfoHolder() {
    }

    public static synchronized OfflineInfoHolder getInstance() {
        if (instance == null) {
            instance = new OfflineInfoHolder();
        }
        return instance;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getFlightNo() {
        return flightNo;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getTrailImagePath() {
        return trailImagePath;
    }

    public void setTrailImagePath(String trailImagePath) {
        this.trailImagePath = trailImagePath;
    }

    public Bitmap getWatermark() {
        return watermark;
    }

    public void setWatermark(Bitmap watermark) {
        this.watermark = watermark;
    }
}
