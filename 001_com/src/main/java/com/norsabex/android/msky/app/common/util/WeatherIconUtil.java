package com.norsabex.android.msky.app.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** The weather icons of the flight screens as pictures (the icon's drawable, e.g. CommonUtil.getWeatherIconName). */
public final class WeatherIconUtil {

    private WeatherIconUtil() {
    }

    public static Bitmap getBitmap(Context context, int iconId) {
        return BitmapFactory.decodeResource(context.getResources(), iconId);
    }
}
