package com.norsabex.android.msky.util;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

/** A background that draws nothing (fully transparent). */
public class TransparentDrawable extends ColorDrawable {
    public TransparentDrawable() {
        super(Color.TRANSPARENT);
    }
}
