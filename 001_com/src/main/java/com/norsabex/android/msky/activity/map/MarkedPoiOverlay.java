package com.norsabex.android.msky.activity.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Overlay;

/**
 * The indoor map's one marked point (the place the screen was opened for) as a dot; none while the
 * point is null.
 */
public class MarkedPoiOverlay extends Overlay {
	static final float RADIUS = 10f;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Point pixels = new Point();
	private GeoPoint point;

	public MarkedPoiOverlay(Context context) {
		super(context);
		paint.setColor(0xffe53935);
		paint.setStyle(Paint.Style.FILL);
	}

	public void setPoint(GeoPoint point) {
		this.point = point;
	}

	public GeoPoint getPoint() {
		return point;
	}

	@Override
	protected void draw(Canvas canvas, MapView mapView, boolean shadow) {
		if (shadow || point == null) {
			return;
		}
		mapView.getProjection().toPixels(point, pixels);
		canvas.drawCircle(pixels.x, pixels.y, RADIUS, paint);
	}
}
