/*
 * Describes one image attached to a comment, where type is meant to hold one of the three TYPE_
 * constants: 0 for a local file, 1 for a URL, 2 for a resource id. The fields cover display
 * sources, local and resized paths and two server keys. setType accepts any int, and no getter
 * derives one field from another.
 */
package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * Name: CommentImage
 * Description: 评价图片
 */
public class CommentImage implements S2cParamInf {

    /**
     * An unset type is 0, which equals TYPE_LOCAL, so an image whose type is never set reads as
     * local.
     */
    public final static int TYPE_LOCAL = 0;
    public final static int TYPE_URL = 1;
    public final static int TYPE_RES_ID = 2;
    private int type;//图片类型
    private int displayResId;//用于显示的图片 resId
    private String displayImagePath;//用于显示的图片 url
    private String imageResizePath;//压缩后的图片地址 当使用本地图片时使用
    private String imageLocalPath;//本地图片
    private String imageBigKey;//原图
    private String imageSmallKey;//缩略图
    /**
     * index is stored as a String, so any ordering by it is textual unless the caller parses it.
     */
    private String index;
    private int flag;

    public int getDisplayResId() {
        return displayResId;
    }

    public void setDisplayResId(int displayResId) {
        this.displayResId = displayResId;
    }

    public String getDisplayImagePath() {
        return displayImagePath;
    }

    public void setDisplayImagePath(String displayImagePath) {
        this.displayImagePath = displayImagePath;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getImageLocalPath() {
        return imageLocalPath;
    }

    public void setImageLocalPath(String imageLocalPath) {
        this.imageLocalPath = imageLocalPath;
    }

    public String getImageBigKey() {
        return imageBigKey;
    }

    public void setImageBigKey(String imageBigKey) {
        this.imageBigKey = imageBigKey;
    }

    public String getImageSmallKey() {
        return imageSmallKey;
    }

    public void setImageSmallKey(String imageSmallKey) {
        this.imageSmallKey = imageSmallKey;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getImageResizePath() {
        return imageResizePath;
    }

    public void setImageResizePath(String imageResizePath) {
        this.imageResizePath = imageResizePath;
    }
}
