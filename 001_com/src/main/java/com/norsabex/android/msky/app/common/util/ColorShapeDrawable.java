package com.norsabex.android.msky.app.common.util;

import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;

/**
 * A plain rectangle filled with one ARGB colour, for use as a view background.
 */
public class ColorShapeDrawable extends ShapeDrawable {

    public ColorShapeDrawable(int color) {
        super(new RectShape());
        getPaint().setColor(color);
    }
}
