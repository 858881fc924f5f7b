package com.braranor.android.lib.common.view.progressbar;

/** One segment of a MultiCircleProgressView ring: its colour and its share in percent. */
public class CirclePaintData {

    private final int color;
    private final float percent;

    public CirclePaintData(int color, float percent) {
        this.color = color;
        this.percent = percent;
    }

    public int getColor() {
        return color;
    }

    public float getPercent() {
        return percent;
    }
}
