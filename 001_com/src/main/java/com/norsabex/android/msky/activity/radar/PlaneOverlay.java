package com.norsabex.android.msky.activity.radar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.view.MotionEvent;

import com.norsabex.android.msky.airport.radar.s2c.PlaneFlyPath;

import java.util.ArrayList;
import java.util.List;

import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Overlay;

/**
 * 飞机图层: draws each plane at its current position, pointing along its heading (the selected one
 * in red, followed ones in orange, the others in yellow). Tapping a plane selects it: the panel
 * shows it and its track is asked for.
 */
class PlaneOverlay extends Overlay
{
    /** How far (px) from a plane a tap still hits it. */
    private static final int HIT_RADIUS = 30;
    private static final float PLANE_SIZE = 14f;

    private final RadarActivity activity;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Point point = new Point();
    private List<PlaneFlyPath> paths = new ArrayList<PlaneFlyPath>();
    PlaneFlyPath selectedPath;

    PlaneOverlay(RadarActivity activity, Context context)
    {
        super(context);
        this.activity = activity;
        paint.setStyle(Paint.Style.FILL);
    }

    void setPaths(List<PlaneFlyPath> newPaths)
    {
        paths = newPaths == null ? new ArrayList<PlaneFlyPath>() : newPaths;
    }

    List<PlaneFlyPath> getPaths()
    {
        return paths;
    }

    void clear()
    {
        paths = new ArrayList<PlaneFlyPath>();
        selectedPath = null;
    }

    @Override
    protected void draw(Canvas canvas, MapView mapView, boolean shadow)
    {
        if (shadow)
        {
            return;
        }
        for (PlaneFlyPath path : new ArrayList<PlaneFlyPath>(paths))
        {
            if (path == null || path.getCurrentPoint() == null)
            {
                continue;
            }
            mapView.getProjection().toPixels(path.getCurrentPoint(), point);
            if (path.isSelected())
            {
                paint.setColor(0xffff0128);
            }
            else if (path.getIsSub() == 1)
            {
                paint.setColor(0xffff8c00);
            }
            else
            {
                paint.setColor(0xffffd700);
            }
            canvas.save();
            canvas.rotate(path.getDegree(), point.x, point.y);
            Path plane = new Path();
            plane.moveTo(point.x, point.y - PLANE_SIZE);
            plane.lineTo(point.x + PLANE_SIZE * 0.7f, point.y + PLANE_SIZE);
            plane.lineTo(point.x, point.y + PLANE_SIZE * 0.5f);
            plane.lineTo(point.x - PLANE_SIZE * 0.7f, point.y + PLANE_SIZE);
            plane.close();
            canvas.drawPath(plane, paint);
            canvas.restore();
        }
    }

    /** The plane nearest to the tap within HIT_RADIUS, or null. */
    PlaneFlyPath findPlane(int x, int y, MapView mapView)
    {
        PlaneFlyPath nearest = null;
        long best = (long) HIT_RADIUS * HIT_RADIUS;
        for (PlaneFlyPath path : new ArrayList<PlaneFlyPath>(paths))
        {
            if (path == null || path.getCurrentPoint() == null)
            {
                continue;
            }
            mapView.getProjection().toPixels(path.getCurrentPoint(), point);
            long dx = point.x - x;
            long dy = point.y - y;
            long distance = dx * dx + dy * dy;
            if (distance <= best)
            {
                best = distance;
                nearest = path;
            }
        }
        return nearest;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e, MapView mapView)
    {
        PlaneFlyPath hit = findPlane((int) e.getX(), (int) e.getY(), mapView);
        if (hit == null)
        {
            return false;
        }
        if (selectedPath != null)
        {
            selectedPath.clearSelect();
        }
        hit.setSelect();
        selectedPath = hit;
        activity.selectedFlightNo = hit.getFlightNo();
        mapView.invalidate();
        activity.showFlightInfo(hit);
        activity.queryFlightPath(hit.getFlightNo());
        return true;
    }
}
