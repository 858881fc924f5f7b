/*
 * A process-wide cache of the bitmaps drawn for cabin facilities. They are decoded once, when the
 * single instance is first requested, and then looked up by a one-character layout symbol.
 */
package com.norsabex.android.msky.checkin.virtualcabin.view.render;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.norsabex.android.msky.checkin.R;

/**
 * 飞机舱室各种公共设施的图片缓存
 */
public class CabinBitmapCache {

    private Bitmap             barBitmap;
    private Bitmap             toiletBitmap;
    private Bitmap             kitchenBitmap;
    private Bitmap             facilityBitmap;

    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private volatile static CabinBitmapCache instance;

    private CabinBitmapCache(Resources resources) {
        loadBitmaps(resources);
    }

    /**
     * Only the first caller's Context supplies the resources. Once the instance exists, any later
     * Context is ignored.
     */
    public static CabinBitmapCache getInstance(Context context) {
        if (instance == null) {
            synchronized (CabinBitmapCache.class) {
                if (instance == null) {
                    instance = new CabinBitmapCache(context.getResources());
                }
            }
        }
        return instance;
    }

    private void loadBitmaps(Resources resources) {
        barBitmap = BitmapFactory.decodeResource(resources, R.drawable.cabin_bar);
        toiletBitmap = BitmapFactory.decodeResource(resources, R.drawable.cabin_tolit);
        kitchenBitmap = BitmapFactory.decodeResource(resources, R.drawable.cabin_kitchen);
        facilityBitmap = BitmapFactory.decodeResource(resources, R.drawable.cabin_facility01);
    }

    /**
     * The literal is compared against the argument, so a null symbol returns null without error,
     * as does any unknown symbol. Callers must treat null as nothing to draw.
     */
    public Bitmap getBitmapForSymbol(String symbol) {
        if ("#".equals(symbol)) {
            return kitchenBitmap;
        } else if ("&".equals(symbol)) {
            return toiletBitmap;
        } else if ("^".equals(symbol)) {
            return facilityBitmap;
        } else if ("$".equals(symbol)) {
            return barBitmap;
        } else {
            return null;
        }
    }
}
