// Stand-in for Glide 3's GlideDrawable under the short name that some callers use
// (com.bumptech.glide.load.resource.a.b, not in the served glide 3.7.0): a loaded drawable; it draws the
// served library's GlideDrawable that it wraps.
package com.bumptech.glide.load.resource.a;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;

public class b extends GlideDrawable implements Drawable.Callback {

    private final GlideDrawable drawable;

    public b(GlideDrawable drawable) {
        this.drawable = drawable;
        drawable.setCallback(this);
    }

    public GlideDrawable getWrapped() {
        return drawable;
    }

    @Override
    public boolean isAnimated() {
        return drawable.isAnimated();
    }

    @Override
    public void setLoopCount(int loopCount) {
        drawable.setLoopCount(loopCount);
    }

    @Override
    public void start() {
        drawable.start();
    }

    @Override
    public void stop() {
        drawable.stop();
    }

    @Override
    public boolean isRunning() {
        return drawable.isRunning();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        drawable.setBounds(bounds);
    }

    @Override
    public int getIntrinsicWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        drawable.draw(canvas);
    }

    @Override
    public void setAlpha(int alpha) {
        drawable.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        drawable.setColorFilter(colorFilter);
    }

    @Override
    @SuppressWarnings("deprecation")
    public int getOpacity() {
        return drawable.getOpacity();
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        invalidateSelf();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        scheduleSelf(what, when);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        unscheduleSelf(what);
    }
}
