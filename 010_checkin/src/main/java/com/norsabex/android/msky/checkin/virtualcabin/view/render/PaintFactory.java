/*
 * Builds the Paint objects used by the cabin drawing code. Every call creates a new instance, so a
 * caller can change its paint without affecting anyone else's.
 */
package com.norsabex.android.msky.checkin.virtualcabin.view.render;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;

/**
 * 画笔生成工厂类
 */
public class PaintFactory {

    public static Paint createWhitePaint() {
        Paint whitePaint = new Paint();
        whitePaint.setColor(Color.WHITE);
        // setAlpha comes after setColor because setColor also replaces the alpha. 128 of 255 makes
        // the white about half transparent.
        whitePaint.setAlpha(128);
        whitePaint.setAntiAlias(true);
        return whitePaint;
    }

    public static Paint createGrayPaint() {
        Paint grayPaint = new Paint();
        grayPaint.setColor(Color.parseColor("#ebebeb"));
        // 51 of 255 is 20 percent opacity.
        grayPaint.setAlpha(51);
        grayPaint.setAntiAlias(true);
        return grayPaint;
    }

    public static Paint createTextPaint() {
        TextPaint textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.GRAY);
        // Paint text size is in pixels, so 30 is not scaled for screen density.
        textPaint.setTextSize(30);
        return textPaint;
    }

    public static Paint createOverlayPaint() {
        Paint transparentPaint = new Paint();
        transparentPaint.setColor(Color.WHITE);
        // 63 of 255 is about 25 percent opacity. FILL_AND_STROKE both fills a shape and draws its
        // outline.
        transparentPaint.setAlpha(63);
        transparentPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        transparentPaint.setAntiAlias(true);
        return transparentPaint;
    }

    public static Paint createDimPaint() {
        Paint dimPaint = new Paint();
        dimPaint.setColor(Color.GRAY);
        // 94 of 255 is about 37 percent opacity.
        dimPaint.setAlpha(94);
        dimPaint.setAntiAlias(true);
        return dimPaint;
    }
}
