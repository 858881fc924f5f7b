// Stand-in for the AMap maps SDK (not served): the map of a MapView. Draws no map; keeps the
// markers, lines, overlays and the camera in memory, and answers from them.
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.amap.api.maps.model.Arc;
import com.amap.api.maps.model.ArcOptions;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.GroundOverlay;
import com.amap.api.maps.model.GroundOverlayOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.TileOverlay;
import com.amap.api.maps.model.TileOverlayOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_NIGHT = 3;
    public static final int MAP_TYPE_NAVI = 4;
    public static final int MAP_TYPE_BUS = 5;

    private static final float MIN_ZOOM = 3f;
    private static final float DEFAULT_MAX_ZOOM = 20f;

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMapScreenShotListener {
        void onMapScreenShot(Bitmap bitmap);

        void onMapScreenShot(Bitmap bitmap, int status);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    /** Supplies the view of a marker's info window: the whole window, or only its contents. */
    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final View view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new CopyOnWriteArrayList<Marker>();
    private final List<Polyline> polylines = new CopyOnWriteArrayList<Polyline>();
    private final List<Arc> arcs = new CopyOnWriteArrayList<Arc>();
    private final List<GroundOverlay> groundOverlays = new CopyOnWriteArrayList<GroundOverlay>();
    private final List<TileOverlay> tileOverlays = new CopyOnWriteArrayList<TileOverlay>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 10f, 0, 0);
    private float maxZoom = DEFAULT_MAX_ZOOM;
    private int mapType = MAP_TYPE_NORMAL;
    private int mapTextZIndex;
    private boolean loadOfflineData;
    private CustomMapStyleOptions customMapStyle;
    private OnCameraChangeListener cameraChangeListener;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private OnMapLoadedListener mapLoadedListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private InfoWindowAdapter infoWindowAdapter;

    AMap(View view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        return marker;
    }

    /**
     * Adds a marker for each option, in order. With moveToCenter the camera moves to the middle of
     * the new markers' positions, keeping its zoom.
     */
    public ArrayList<Marker> addMarkers(ArrayList<MarkerOptions> options, boolean moveToCenter) {
        ArrayList<Marker> added = new ArrayList<Marker>();
        double lat = 0;
        double lng = 0;
        int placed = 0;
        for (MarkerOptions option : options) {
            added.add(addMarker(option));
            if (option.getPosition() != null) {
                lat += option.getPosition().latitude;
                lng += option.getPosition().longitude;
                placed++;
            }
        }
        if (moveToCenter && placed > 0) {
            camera = new CameraPosition(new LatLng(lat / placed, lng / placed), camera.zoom, camera.tilt, camera.bearing);
        }
        return added;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
    }

    public InfoWindowAdapter getInfoWindowAdapter() {
        return infoWindowAdapter;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, polylines);
        polylines.add(polyline);
        return polyline;
    }

    public Arc addArc(ArcOptions options) {
        Arc arc = new Arc(options, arcs);
        arcs.add(arc);
        return arc;
    }

    public GroundOverlay addGroundOverlay(GroundOverlayOptions options) {
        GroundOverlay overlay = new GroundOverlay(options, groundOverlays);
        groundOverlays.add(overlay);
        return overlay;
    }

    public TileOverlay addTileOverlay(TileOverlayOptions options) {
        TileOverlay overlay = new TileOverlay(options, tileOverlays);
        tileOverlays.add(overlay);
        return overlay;
    }

    /** The markers on the map (the stand-in shows them all). */
    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<Marker>(markers);
    }

    public void clear() {
        markers.clear();
        polylines.clear();
        arcs.clear();
        groundOverlays.clear();
        tileOverlays.clear();
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        camera = apply(update);
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
            cameraChangeListener.onCameraChangeFinish(camera);
        }
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    private CameraPosition apply(CameraUpdate update) {
        LatLng target = camera.target;
        float zoom = camera.zoom;
        switch (update.kind) {
            case CameraUpdate.NEW_POSITION:
                target = update.target;
                zoom = update.zoom;
                break;
            case CameraUpdate.CHANGE_TARGET:
                target = update.target;
                break;
            case CameraUpdate.ZOOM_TO:
                zoom = update.zoom;
                break;
            case CameraUpdate.ZOOM_BY:
                zoom += update.zoom;
                break;
            case CameraUpdate.BOUNDS:
                target = update.bounds.getCenter();
                zoom = zoomToFit(update);
                break;
            default:
                break;
        }
        zoom = Math.max(MIN_ZOOM, Math.min(maxZoom, zoom));
        float tilt = update.position != null ? update.position.tilt : camera.tilt;
        float bearing = update.position != null ? update.position.bearing : camera.bearing;
        return new CameraPosition(target, zoom, tilt, bearing);
    }

    /** The largest zoom at which the bounds fit in the view less the padding. */
    private float zoomToFit(CameraUpdate update) {
        int width = view == null ? 0 : view.getWidth() - 2 * update.padding;
        int height = view == null ? 0 : view.getHeight() - 2 * update.padding;
        if (width <= 0 || height <= 0) {
            return camera.zoom;
        }
        double size = Projection.worldSize(0);
        double dx = Math.abs(Projection.worldX(update.bounds.northeast.longitude, size)
                - Projection.worldX(update.bounds.southwest.longitude, size));
        double dy = Math.abs(Projection.worldY(update.bounds.southwest.latitude, size)
                - Projection.worldY(update.bounds.northeast.latitude, size));
        double scaleX = dx == 0 ? Double.MAX_VALUE : width / dx;
        double scaleY = dy == 0 ? Double.MAX_VALUE : height / dy;
        double scale = Math.min(scaleX, scaleY);
        if (scale == Double.MAX_VALUE) {
            return maxZoom;
        }
        return (float) (Math.log(scale) / Math.log(2));
    }

    public Projection getProjection() {
        int width = view == null ? 0 : view.getWidth();
        int height = view == null ? 0 : view.getHeight();
        return new Projection(camera, width, height);
    }

    public void setMaxZoomLevel(float zoom) {
        maxZoom = zoom;
    }

    public float getMaxZoomLevel() {
        return maxZoom;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapTextZIndex(int zIndex) {
        mapTextZIndex = zIndex;
    }

    public void setLoadOfflineData(boolean load) {
        loadOfflineData = load;
    }

    public void setCustomMapStyle(CustomMapStyleOptions options) {
        customMapStyle = options;
    }

    public void reloadMap() {
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    /** The stand-in has nothing to load: the listener hears once the view has been laid out. */
    public void setOnMapLoadedListener(final OnMapLoadedListener listener) {
        mapLoadedListener = listener;
        if (listener != null && view != null) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    if (mapLoadedListener == listener) listener.onMapLoaded();
                }
            });
        }
    }

    /** Hands a picture of the map view (as drawn) to the listener. */
    public void getMapScreenShot(OnMapScreenShotListener listener) {
        if (listener == null) return;
        Bitmap bitmap = null;
        if (view != null && view.getWidth() > 0 && view.getHeight() > 0) {
            bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
        }
        listener.onMapScreenShot(bitmap);
        listener.onMapScreenShot(bitmap, bitmap == null ? 0 : 1);
    }
}
