package com.norsabex.android.msky.activity.airport;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.view.MotionEvent;

import cn.hx.msky.mob.p1.s2c.data.S2cRadarPosition;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Overlay;

import java.util.Collections;
import java.util.List;

/**
 * The radar's flights (RadarMapActivity.geoPoints, in the order of flightPositions) as small planes;
 * a tap on one searches that flight's status, whose detail page then opens.
 */
class FlightPositionOverlay extends Overlay {
	/** How far (px) from a plane a tap still hits it. */
	private static final int HIT_RADIUS = 30;
	private static final float PLANE_SIZE = 12f;

	private final RadarMapActivity activity;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Point point = new Point();
	private final Path plane = new Path();

	FlightPositionOverlay(RadarMapActivity activity, Context context) {
		super(context);
		this.activity = activity;
		paint.setColor(0xffffd700);
		paint.setStyle(Paint.Style.FILL);
	}

	private List<GeoPoint> points() {
		return activity.geoPoints == null ? Collections.<GeoPoint>emptyList() : activity.geoPoints;
	}

	@Override
	protected void draw(Canvas canvas, MapView mapView, boolean shadow) {
		if (shadow) {
			return;
		}
		for (GeoPoint geoPoint : points()) {
			mapView.getProjection().toPixels(geoPoint, point);
			plane.reset();
			plane.moveTo(point.x, point.y - PLANE_SIZE);
			plane.lineTo(point.x + PLANE_SIZE * 0.7f, point.y + PLANE_SIZE);
			plane.lineTo(point.x, point.y + PLANE_SIZE * 0.5f);
			plane.lineTo(point.x - PLANE_SIZE * 0.7f, point.y + PLANE_SIZE);
			plane.close();
			canvas.drawPath(plane, paint);
		}
	}

	/** The index of the plane nearest to (x, y) within HIT_RADIUS, or -1. */
	int findFlight(int x, int y, MapView mapView) {
		List<GeoPoint> points = points();
		int nearest = -1;
		long best = (long) HIT_RADIUS * HIT_RADIUS;
		for (int i = 0; i < points.size(); i++) {
			mapView.getProjection().toPixels(points.get(i), point);
			long dx = point.x - x;
			long dy = point.y - y;
			long distance = dx * dx + dy * dy;
			if (distance <= best) {
				best = distance;
				nearest = i;
			}
		}
		return nearest;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e, MapView mapView) {
		int index = findFlight((int) e.getX(), (int) e.getY(), mapView);
		if (index < 0 || activity.flightPositions == null || index >= activity.flightPositions.size()) {
			return false;
		}
		S2cRadarPosition flight = activity.flightPositions.get(index);
		RadarMapActivity.searchFlight(activity, flight.getFlightNo(), flight.getFlightDate(), flight.getDepCity(),
				flight.getArrCity());
		return true;
	}
}
