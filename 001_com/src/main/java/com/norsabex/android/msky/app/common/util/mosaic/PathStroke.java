package com.norsabex.android.msky.app.common.util.mosaic;

import android.graphics.Paint;
import android.graphics.Path;

/**
 * One finished mosaic stroke of the app MosaicView: copies of its path (bitmap coordinates) and of
 * the paint it was drawn with, and the view's zoom at the time, so the view's own path and paint
 * can be reused for the next stroke.
 */
public class PathStroke {

    private final Path path;
    private final Paint paint;
    private final float scale;

    public PathStroke(Path path, Paint paint, float scale) {
        this.path = new Path(path);
        this.paint = new Paint(paint);
        this.scale = scale;
    }
}
