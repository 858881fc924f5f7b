package com.norsabex.android.msky.service.keyboard;

/**
 * Space around a keyboard's keys, in dp: left, top, right, bottom.
 */
public class Padding {

    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public Padding(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
