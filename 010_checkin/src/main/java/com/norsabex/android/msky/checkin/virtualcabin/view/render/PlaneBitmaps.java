/*
 * A process-wide holder of the plane body bitmaps, loaded once when the single instance is first
 * requested. Two images are decoded with BitmapFactory and the rest through Universal Image
 * Loader. The image loader must already be initialized with a configuration before getInstance is
 * first called. Callers read the head and tail images, along with their height-to-width ratios.
 */
package com.norsabex.android.msky.checkin.virtualcabin.view.render;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.norsabex.android.msky.checkin.R;

/**
 * 飞机图片缓存, 缓存了机头、机尾等图片
 */
public class PlaneBitmaps {

    private Bitmap        leftJyBitmap;
    private Bitmap        rightJyBitmap;
    private Bitmap        liveBgBitmap;
    private Bitmap        liveBgTopBitmap;
    private Bitmap        planeHeadBitmap;
    private Bitmap        planeTopBitmap;
    private Bitmap        planeTailBitmap;

    private volatile static PlaneBitmaps instance;

    /**
     * Kept so init can load from the resources of the first Context passed to getInstance.
     */
    private Resources      resources;

    private PlaneBitmaps(Resources resources) {
        this.resources = resources;
        init();
    }

    /**
     * Double-checked locking on the volatile instance. Only the first Context matters; later ones
     * are ignored.
     */
    public static PlaneBitmaps getInstance(Context context) {
        if (instance == null) {
            synchronized (PlaneBitmaps.class) {
                if (instance == null) {
                    instance = new PlaneBitmaps(context.getResources());
                }
            }
        }
        return instance;
    }

    private void init() {
        loadBitmaps(resources);
    }

    private void loadBitmaps(Resources resources) {
        leftJyBitmap = BitmapFactory.decodeResource(resources, R.drawable.cki_jy_left);
        rightJyBitmap = BitmapFactory.decodeResource(resources, R.drawable.cki_jy_right);
        liveBgBitmap = loadDrawable(R.drawable.cki_live_bg);
        liveBgTopBitmap = loadDrawable(R.drawable.cki_live_bg_top);
        planeHeadBitmap = loadDrawable(R.drawable.cabin_plane_head);
        planeTopBitmap = loadDrawable(R.drawable.cki_plane_top1_bg);
        planeTailBitmap = loadDrawable(R.drawable.cabin_plane_tail);
    }

    private static Bitmap loadDrawable(int resId) {
        return ImageLoader.getInstance().loadImageSync("drawable://" + resId);
    }

    public Bitmap getPlaneHeadBitmap() {
        return planeHeadBitmap;
    }

    /**
     * Height divided by width; for example, an image 600 wide and 300 high gives 0.5. A bitmap
     * that failed to load gives 0, so a width multiplied by it yields zero height rather than an
     * exception.
     */
    public float getPlaneHeadRatio() {
        return planeHeadBitmap == null ? 0 : (float) planeHeadBitmap.getHeight()
                / planeHeadBitmap.getWidth();
    }

    public float getPlaneTailRatio() {
        return planeTailBitmap == null ? 0 : (float) planeTailBitmap.getHeight()
                / planeTailBitmap.getWidth();
    }

    public Bitmap getPlaneTailBitmap() {
        return planeTailBitmap;
    }
}
