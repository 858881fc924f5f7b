/*
 * Shared mutable design sizes. CabinLayout replaces the 1080 width with the screen width.
 */
package com.norsabex.android.msky.checkin.virtualcabin.view.seatlayout;

/**
 * 设计稿尺寸
 */
public class DesignDimens {
    public static int designWidth = 1080;
    public static int leftInset = 0;
    public static int topInset = 0;
}
