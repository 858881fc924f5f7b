package com.norsabex.android.msky.activity.flightstatus;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

import com.braranor.android.lib.common.s2c.S2cFlyRoutePos;

import java.util.List;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Overlay;

/**
 * 航线图层: the route through the flight's points, with the departure and arrival cities marked and
 * named.
 */
class RouteOverlay extends Overlay
{
    private final FlightMapActivity activity;
    private final S2cFlyRoutePos start;
    private final S2cFlyRoutePos end;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cityPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Point point = new Point();

    RouteOverlay(Context context, FlightMapActivity activity, S2cFlyRoutePos start, S2cFlyRoutePos end)
    {
        super(context);
        this.activity = activity;
        this.start = start;
        this.end = end;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(4f);
        linePaint.setColor(0xff3e8ea9);
        cityPaint.setStyle(Paint.Style.FILL);
        cityPaint.setColor(0xffffffff);
        textPaint.setColor(0xff333333);
        textPaint.setTextSize(24f);
    }

    @Override
    protected void draw(Canvas canvas, MapView mapView, boolean shadow)
    {
        List<GeoPoint> points = activity.geoPoints;
        if (shadow || points == null || points.isEmpty())
        {
            return;
        }
        Path route = new Path();
        for (int i = 0; i < points.size(); i++)
        {
            mapView.getProjection().toPixels(points.get(i), point);
            if (i == 0)
            {
                route.moveTo(point.x, point.y);
            }
            else
            {
                route.lineTo(point.x, point.y);
            }
        }
        canvas.drawPath(route, linePaint);
        drawCity(canvas, mapView, points.get(0), start);
        drawCity(canvas, mapView, points.get(points.size() - 1), end);
    }

    private void drawCity(Canvas canvas, MapView mapView, GeoPoint place, S2cFlyRoutePos pos)
    {
        mapView.getProjection().toPixels(place, point);
        canvas.drawCircle(point.x, point.y, 8f, cityPaint);
        canvas.drawCircle(point.x, point.y, 8f, linePaint);
        if (pos != null && pos.getCityName() != null)
        {
            canvas.drawText(pos.getCityName(), point.x + 12f, point.y - 12f, textPaint);
        }
    }
}
