package com.norsabex.android.msky.util.mosaic;

import android.graphics.Paint;
import android.graphics.Path;

/**
 * One finished mosaic stroke: copies of its path (bitmap coordinates) and of the paint it was drawn with,
 * so the view's own path and paint can be reused for the next stroke.
 */
public class StrokeRecord {

	private final Path path;
	private final Paint paint;

	public StrokeRecord(Path path, Paint paint) {
		this.path = new Path(path);
		this.paint = new Paint(paint);
	}

	public Path getPath() {
		return path;
	}

	public Paint getPaint() {
		return paint;
	}
}
