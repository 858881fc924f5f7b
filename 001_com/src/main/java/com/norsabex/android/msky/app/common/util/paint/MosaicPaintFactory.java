package com.norsabex.android.msky.app.common.util.paint;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;

/**
 * The pens of the module mosaic screen: the pen (penMode) paints the pixelated picture it is given
 * over the image; the rubber (rubberMode) wipes painted mosaic off again. currentMode is the pen
 * chosen last.
 */
public class MosaicPaintFactory {

    public static final int penMode = 1;
    public static final int rubberMode = 2;

    public static int currentMode = penMode;

    /**
     * A round stroke brushSize wide for the current mode. The pen paints the given picture (opaque);
     * without a picture it paints the given colour. The rubber clears what the strokes painted.
     */
    public static Paint createPaint(int color, int brushSize, Bitmap mosaicPicture) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(false);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(brushSize);
        paint.setColor(color);
        if (currentMode == rubberMode) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        } else if (mosaicPicture != null && !mosaicPicture.isRecycled()) {
            paint.setShader(new BitmapShader(mosaicPicture, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAlpha(255);
        }
        return paint;
    }
}
