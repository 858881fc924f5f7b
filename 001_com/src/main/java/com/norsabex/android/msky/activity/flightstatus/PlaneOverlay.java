package com.norsabex.android.msky.activity.flightstatus;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.os.SystemClock;

import java.util.List;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Overlay;

/**
 * 飞机图层 of the flight map: once started, the plane flies from the first route point along the
 * route up to the flown distance (FlightMapActivity.displayedDistance) within the given duration,
 * then stays there, pointing along the route.
 */
class PlaneOverlay extends Overlay
{
    private static final float PLANE_SIZE = 16f;

    private final FlightMapActivity activity;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Point from = new Point();
    private final Point to = new Point();
    private long duration;
    private long startTime = -1;

    PlaneOverlay(Context context, FlightMapActivity activity)
    {
        super(context);
        this.activity = activity;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xffffd700);
    }

    /** How long (ms) the plane takes to reach its place. */
    void setDuration(long duration)
    {
        this.duration = duration;
    }

    /** Starts the flight animation from the first route point. */
    void start()
    {
        startTime = SystemClock.uptimeMillis();
    }

    /** Share (0..1) of the flown distance reached at this moment; 0 before start. */
    float progress()
    {
        if (startTime < 0)
        {
            return 0f;
        }
        if (duration <= 0)
        {
            return 1f;
        }
        return Math.min(1f, (SystemClock.uptimeMillis() - startTime) / (float) duration);
    }

    @Override
    protected void draw(Canvas canvas, MapView mapView, boolean shadow)
    {
        List<GeoPoint> points = activity.geoPoints;
        List<Double> distances = activity.segmentDistances;
        if (shadow || points == null || distances == null || points.size() < 2 || startTime < 0)
        {
            return;
        }
        float progress = progress();
        double target = activity.displayedDistance * progress;
        // Walks the segments to the one holding the target distance.
        int segment = 0;
        double walked = 0;
        int last = Math.min(points.size() - 1, distances.size());
        while (segment < last - 1 && walked + distances.get(segment) < target)
        {
            walked += distances.get(segment);
            segment++;
        }
        double length = distances.get(segment);
        float fraction = length <= 0 ? 0f : (float) Math.min(1.0, Math.max(0.0, (target - walked) / length));
        mapView.getProjection().toPixels(points.get(segment), from);
        mapView.getProjection().toPixels(points.get(segment + 1), to);
        float x = from.x + (to.x - from.x) * fraction;
        float y = from.y + (to.y - from.y) * fraction;
        float degree = (float) Math.toDegrees(Math.atan2(to.x - from.x, from.y - to.y));
        canvas.save();
        canvas.rotate(degree, x, y);
        Path plane = new Path();
        plane.moveTo(x, y - PLANE_SIZE);
        plane.lineTo(x + PLANE_SIZE * 0.7f, y + PLANE_SIZE);
        plane.lineTo(x, y + PLANE_SIZE * 0.5f);
        plane.lineTo(x - PLANE_SIZE * 0.7f, y + PLANE_SIZE);
        plane.close();
        canvas.drawPath(plane, paint);
        canvas.restore();
        if (progress < 1f)
        {
            mapView.postInvalidate();
        }
    }
}
