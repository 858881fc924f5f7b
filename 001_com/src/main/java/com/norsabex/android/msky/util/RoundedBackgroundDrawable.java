package com.norsabex.android.msky.util;

import android.graphics.drawable.GradientDrawable;

/** The older screens' button background: a rounded rectangle in the program's blue. */
public class RoundedBackgroundDrawable extends GradientDrawable {
    private static final int BLUE = 0xff3e8ea9;
    private static final float RADIUS = 12f;

    public RoundedBackgroundDrawable() {
        setShape(RECTANGLE);
        setColor(BLUE);
        setCornerRadius(RADIUS);
    }
}
