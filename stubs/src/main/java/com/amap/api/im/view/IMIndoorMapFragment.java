// Stand-in for the AMap indoor-map SDK (not served): the OpenGL indoor map fragment. isSupportsOpenGlEs2
// asks the device, as the SDK does; there is no indoor map engine here, so the fragment is an empty
// surface whose calls change nothing and every map load fails.
package com.amap.api.im.view;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.amap.api.im.listener.IMMapEventListener;
import com.amap.api.im.listener.IMMapLoadListener;
import com.amap.api.im.listener.MapLoadStatus;

import java.util.ArrayList;
import java.util.List;

public class IMIndoorMapFragment extends Fragment {
    private IMMapEventListener mapEventListener;

    /** Whether the device's OpenGL ES is 2.0 or later, which the map engine draws with. */
    public static boolean isSupportsOpenGlEs2(Context context) {
        ConfigurationInfo info = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getDeviceConfigurationInfo();
        return info.reqGlEsVersion >= 0x20000;
    }

    /** The layouts place this fragment by tag, so it needs a view: an empty surface, no engine draws in it. */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    public void setStyleDirectory(String directory) {
    }

    public void setIconDirectory(String directory) {
    }

    public void setMapEventListener(IMMapEventListener listener) {
        this.mapEventListener = listener;
    }

    public void initSwitchFloorToolBar() {
    }

    public void initZoomView() {
    }

    public void initCompass() {
    }

    public void initPlottingScale() {
    }

    public void showZoomView() {
    }

    public void hideZoomView() {
    }

    /** No engine: every map load fails. */
    public void loadMap(String buildingId, IMMapLoadListener listener) {
        if (listener != null) listener.onMapLoadFailure(MapLoadStatus.NOT_SUPPORTED);
    }

    public void switchFloorByFloorNo(int floorNo) {
    }

    public void selectSearchResult(String id) {
    }

    public void setFeatureColor(String id, String color) {
    }

    public void clearFeatureColor(String id) {
    }

    public void setFeatureCenter(String id) {
    }

    public void clearSelected() {
    }

    public void refreshMap() {
    }

    public void selectSearchResultList(List<String> ids) {
    }

    public void setFeatureColor(List<String> ids, String color) {
    }

    public void setFeatureCenter(List<String> ids) {
    }

    /**
     * Markers the screen put on the map (com.amap.api.im.overlay.Marker, which the program's
     * sources hold and this module cannot see); with no engine they are only kept.
     */
    private final List<Object> markers = new ArrayList<Object>();

    public void addMarker(Object marker) {
        markers.add(marker);
    }

    /** No engine, so the map is never turned. */
    public float getMapRotation() {
        return 0f;
    }

    public void zoomIn() {
    }

    /** No engine, so no screen point for a coordinate. */
    public <T> T convertCoordinateToScreen(double longitude, double latitude) {
        return null;
    }
}
