package com.norsabex.android.msky.activity.radar.loader;

import android.os.Handler;

import com.norsabex.android.msky.activity.radar.RadarActivity;
import com.norsabex.android.msky.airport.radar.c2s.C2sGetFlightPathByRegionRuler;

import org.osmdroid.api.IGeoPoint;
import org.osmdroid.views.MapView;

/**
 * 按地图区域装载: the planes inside the shown part of the map (1060025). Bounds are, in order, left
 * longitude, top latitude, right longitude, bottom latitude.
 */
public class AreaLoader extends AbstractRadarLoader
{
    private final MapView mapView;
    private final int viewWidth;
    private final int viewHeight;
    /** Starts past +-180 / +-81 so the first comparison differs from any real map. */
    private double[] bounds = new double[] { -181, 81, 181, -81 };
    private boolean boundsGiven;

    public AreaLoader(RadarActivity activity, MapView mapView, int width, int height)
    {
        super(activity);
        this.mapView = mapView;
        this.viewWidth = width;
        this.viewHeight = height;
    }

    /** Bounds for the next request only (the map may not be laid out yet); null is ignored. */
    public void setBounds(double[] bounds)
    {
        if (bounds != null)
        {
            this.bounds = bounds;
            boundsGiven = true;
        }
    }

    /** The corners of the shown map: left longitude, top latitude, right longitude, bottom latitude. */
    double[] getMapBounds()
    {
        IGeoPoint leftTop = mapView.getProjection().fromPixels(0, 0);
        IGeoPoint rightBottom = mapView.getProjection().fromPixels(viewWidth, viewHeight);
        return new double[] { leftTop.getLongitude(), leftTop.getLatitude(), rightBottom.getLongitude(),
            rightBottom.getLatitude() };
    }

    @Override
    public void load(Handler handler)
    {
        if (boundsGiven)
        {
            boundsGiven = false;
        }
        else
        {
            bounds = getMapBounds();
        }
        C2sGetFlightPathByRegionRuler ruler = new C2sGetFlightPathByRegionRuler();
        ruler.setLongitude1(bounds[0]);
        ruler.setLatitude1(bounds[1]);
        ruler.setLongitude2(bounds[2]);
        ruler.setLatitude2(bounds[3]);
        // Polling repeats only while the radar is enabled; before that one count is enough.
        send(handler, "1060025", ruler, activity.isRadarReady());
    }

    @Override
    public boolean needsRefresh()
    {
        if (boundsGiven)
        {
            return true;
        }
        double[] now = getMapBounds();
        return now[0] != bounds[0] || now[1] != bounds[1] || now[2] != bounds[2] || now[3] != bounds[3];
    }

    @Override
    public void reset()
    {
        bounds = new double[] { -181, 81, 181, -81 };
    }
}
