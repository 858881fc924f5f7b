/*
 * Places one image on an AMap as a ground overlay stretched over a latitude/longitude box. load
 * builds a single OverlayItem from cacheKey and the box and hands it to OverlayImageLoader. When
 * the image arrives, loadCallback turns the bitmap into a visible overlay, stores it on the item
 * and tells the OverlayLoadListener. Unlike WeatherOverlayController, the overlay is shown at once
 * and nothing switches between frames.
 */
package com.norsabex.android.msky.app.flight.weather.overlay;

import android.graphics.Bitmap;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.GroundOverlay;
import com.amap.api.maps.model.GroundOverlayOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.braranor.android.lib.common.s2c.S2cLatLng;
import com.norsabex.android.msky.app.flight.chart.model.OverlayItem;

import java.util.ArrayList;

public class GroundOverlayLoader {

    private AMap map;
    private String cacheKey;
    private ArrayList<S2cLatLng> points;
    private ArrayList<OverlayItem> items;
    /**
     * Optional, and read only when the image result arrives, so it must be set before then for the
     * caller to be notified.
     */
    private OverlayLoadListener listener;
    private OverlayImageLoader loader;

    public void setListener(OverlayLoadListener listener) {
        this.listener = listener;
    }

    public GroundOverlayLoader(AMap map, String cacheKey, ArrayList<S2cLatLng> points) {
        this.map = map;
        this.cacheKey = cacheKey;
        this.points = points;
    }

    public void load() {
        items = buildItems(cacheKey, points);
        loader = new OverlayImageLoader(items, loadCallback);
        loader.loadAll();
    }

    private ArrayList<OverlayItem> buildItems(String url, ArrayList<S2cLatLng> points) {
        ArrayList<OverlayItem> result = new ArrayList<>();

        LatLngBounds bounds = computeBounds(points);
        result.add(new OverlayItem(url, bounds));

        return result;
    }

    /**
     * Reads the first point as the south-west corner and the second as the north-east corner.
     * points therefore needs at least two entries, and any further points are ignored.
     */
    private LatLngBounds computeBounds(ArrayList<S2cLatLng> points) {
        LatLng sw = toLatLng(points.get(0));
        LatLng ne = toLatLng(points.get(1));
        return new LatLngBounds(sw, ne);
    }

    private LatLng toLatLng(S2cLatLng p) {
        return p != null ? new LatLng(p.latitude, p.longitude) : null;
    }

    private void addOverlay(Bitmap bmp) {
        // items holds only the one entry built in load, so index 0 is this overlay's item, and the
        // returned overlay is kept on it.
        GroundOverlayOptions go = createOptions(bmp, items.get(0).getBounds());
        GroundOverlay overlay = map.addGroundOverlay(go);
        items.get(0).setOverlay(overlay);
    }

    private com.amap.api.maps.model.GroundOverlayOptions createOptions(Bitmap bmp, LatLngBounds bounds) {
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(bmp);
        GroundOverlayOptions go = new GroundOverlayOptions().image(descriptor).positionFromBounds(bounds).visible(true);
        return go;
    }

    /**
     * bmp is null when the load failed or was cancelled, and then no overlay is added. onLoaded
     * is still reported, after addOverlay when there is a bitmap.
     */
    private OverlayImageLoader.ImageLoadListener loadCallback = new OverlayImageLoader.ImageLoadListener() {
        @Override
        public void onImageReady(String url, Bitmap bmp) {
            if (bmp != null)
                addOverlay(bmp);
            if (listener != null)
                listener.onLoaded();
        }
    };

    public interface OverlayLoadListener {
        void onLoaded();
    }
}
