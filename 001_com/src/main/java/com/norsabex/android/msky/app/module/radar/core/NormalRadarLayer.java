package com.norsabex.android.msky.app.module.radar.core;

import android.graphics.Point;
import android.os.Handler;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.norsabex.android.msky.airport.radar.c2s.C2sGetFlightPathByRegionRuler;
import com.norsabex.android.msky.airport.radar.s2c.S2cGetFlightPathByRegionRuler;
import com.norsabex.android.msky.app.module.radar.GdRadarActivity;

/**
 * The radar's default view: the planes inside the map's visible area (1060025), asked for again
 * every 3 s while the radar is permitted, and when a move shifted the map's top-left corner.
 */
public class NormalRadarLayer implements RadarLayer {
    /** Left longitude, top latitude, right longitude, bottom latitude; past ±180 until first read. */
    private double[] viewBounds = new double[] { -181, 81, 181, -81 };
    private final int viewWidth;
    private final int viewHeight;
    private boolean boundsChanged;
    private final GdRadarActivity activity;
    private final MapView mapView;

    public NormalRadarLayer(GdRadarActivity activity, MapView mapView, int width, int height) {
        this.activity = activity;
        this.mapView = mapView;
        this.viewWidth = width;
        this.viewHeight = height;
    }

    /** The map's corners: left longitude, top latitude, right longitude, bottom latitude. */
    private double[] getMapBounds() {
        LatLng leftUp = mapView.getMap().getProjection().fromScreenLocation(new Point(0, 0));
        LatLng rightDown = mapView.getMap().getProjection().fromScreenLocation(new Point(viewWidth, viewHeight));
        return new double[] { leftUp.longitude, leftUp.latitude, rightDown.longitude, rightDown.latitude };
    }

    /** Bounds for the next load only (e.g. around the airport's city); null is ignored. */
    public void setBounds(double[] bounds) {
        if (bounds != null) {
            viewBounds = bounds;
            boundsChanged = true;
        }
    }

    @Override
    public void load(Handler handler) {
        handler.removeMessages(885545);
        if (!boundsChanged) {
            viewBounds = getMapBounds();
        } else {
            boundsChanged = false;
        }
        C2sGetFlightPathByRegionRuler ruler = new C2sGetFlightPathByRegionRuler();
        ruler.setLongitude1(viewBounds[0]);
        ruler.setLatitude1(viewBounds[1]);
        ruler.setLongitude2(viewBounds[2]);
        ruler.setLatitude2(viewBounds[3]);
        OkHttpWrapper wrapper = new OkHttpWrapper(activity);
        wrapper.setCallBack(new RegionAnswerCallback(activity, true));
        wrapper.request(S2cGetFlightPathByRegionRuler.class, "1060025", false, ruler);
        if (activity.isRadarPermitted()) {
            handler.sendEmptyMessageDelayed(885545, 3000L);
        }
    }

    @Override
    public boolean needsReload() {
        if (boundsChanged) {
            return true;
        }
        double[] bounds = getMapBounds();
        return bounds[0] != viewBounds[0] || bounds[1] != viewBounds[1];
    }

    @Override
    public void reset() {
        viewBounds = new double[] { -181, 81, 181, -81 };
    }
}
