/*
 * Static drawing helpers. They build a rectangle from a size, scale design units to the screen,
 * draw bitmaps into a destination rectangle using the source rectangle SeatBitmapCache gives for
 * the bitmap, and place text.
 */
package com.norsabex.android.msky.checkin.virtualcabin.view.seatlayout;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.norsabex.android.msky.checkin.virtualcabin.view.render.SeatBitmapCache;

public class CanvasUtils {

    /**
     * Arguments are left, top, width and height; right and bottom are computed from them.
     */
    public static Rect makeRect(int a, int b, int c, int d) {
        return new Rect(a, b, a + c, b + d);
    }

    public static int scaleToScreen(int x) {
        // Integer math multiplies before dividing, which keeps small values from rounding to zero.
        // For example, 72 with a 720 design width gives 48.
        return x * DesignDimens.designWidth / 1080;
    }

    /**
     * 画 bitmap
     *
     * @param canvas
     * @param bmp
     * @param dstRect
     */
    public static void drawBitmap(Canvas canvas, Bitmap bmp, Rect dstRect) {
        if (bmp != null) {
            Rect srcRect = SeatBitmapCache.getBitmapRect(bmp);
            canvas.drawBitmap(bmp, srcRect, dstRect, null);
        }
    }

    /**
     * 画带有画笔的bitmap
     *
     * @param canvas
     * @param bmp
     * @param dstRect
     * @param paint
     */
    public static void drawBitmapWithPaint(Canvas canvas, Bitmap bmp, Rect dstRect, Paint paint) {
        if (bmp != null) {
            Rect srcRect = SeatBitmapCache.getBitmapRect(bmp);
            canvas.drawBitmap(bmp, srcRect, dstRect, paint);
        }
    }

    /**
     * 根据RectF画bitmap
     * @param canvas
     * @param bmp
     * @param dstRect
     */
    public static void drawBitmapF(Canvas canvas, Bitmap bmp, RectF dstRect){
        if (bmp != null) {
            Rect srcRect = SeatBitmapCache.getBitmapRect(bmp);
            canvas.drawBitmap(bmp, srcRect, dstRect, null);
        }
    }

    public static void drawCenteredText(Canvas canvas, Rect r, String text, Paint paint) {
        float textWidth = paint.measureText(text);
        float textSize = paint.getTextSize();
        // r.left is taken as the horizontal centre, and the baseline sits textSize/6 below r.top.
        // With a text size of 30, y is r.top + 5.
        float x = r.left - textWidth / 2.0f;
        float y = r.top - textSize / 2.0f + textSize * 2.0f / 3.0f;
        canvas.drawText(text, x, y, paint);
    }

}
