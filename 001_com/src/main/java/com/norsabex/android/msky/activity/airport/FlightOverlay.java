package com.norsabex.android.msky.activity.airport;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Overlay;

/** The radar map before its flights arrive: a dot on the chosen airport city the radar is about. */
class FlightOverlay extends Overlay {
	private static final float CITY_RADIUS = 8f;

	private final RadarMapActivity activity;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Point point = new Point();

	FlightOverlay(RadarMapActivity activity, Context context) {
		super(context);
		this.activity = activity;
		paint.setColor(0xff1e90ff);
		paint.setStyle(Paint.Style.FILL);
	}

	@Override
	protected void draw(Canvas canvas, MapView mapView, boolean shadow) {
		GeoPoint city = activity.cityInfo == null ? null : activity.cityInfo.getGeoPoint();
		if (shadow || city == null) {
			return;
		}
		mapView.getProjection().toPixels(city, point);
		canvas.drawCircle(point.x, point.y, CITY_RADIUS, paint);
	}
}
