package com.norsabex.android.msky.util;

/** Width and height of a picture, in pixels. */
public class ImageSize {
    public final int width;
    public final int height;

    public ImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
