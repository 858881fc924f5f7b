package com.braranor.android.lib.common.entity;

import java.io.Serializable;

/**
 * A picture to show large: its addresses (thumbnail, large, or a local path), its place in the
 * list, and where its small view sits on screen (for the zoom-in).
 */
public class ImageInfo implements Serializable {
    public int imageViewX;
    public int imageViewY;
    public int imageViewWidth;
    public int imageViewHeight;

    private String thumbnailUrl;
    private String bigImageUrl;
    private String imagePath;
    private int position;

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getBigImageUrl() {
        return bigImageUrl;
    }

    public void setBigImageUrl(String bigImageUrl) {
        this.bigImageUrl = bigImageUrl;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
