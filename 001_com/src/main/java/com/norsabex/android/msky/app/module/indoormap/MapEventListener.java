package com.norsabex.android.msky.app.module.indoormap;

import android.text.TextUtils;
import android.view.View;

import com.amap.api.im.listener.IMMapEventListener;

/**
 * Gestures on the indoor map: a tapped place is selected (the listed places' marks go) and its
 * details shown; the next tap elsewhere closes the details and clears the selection; a double
 * tap zooms in; each drawn frame places the marker again.
 */
class MapEventListener implements IMMapEventListener {
    private final AirportIndoorMapActivity activity;

    MapEventListener(AirportIndoorMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectedPoi(String sourceId) {
        if (activity.recyclerView.getVisibility() == View.VISIBLE) {
            activity.recyclerView.setVisibility(View.GONE);
        }
        for (String id : activity.keywordList) {
            activity.mapFragment.clearFeatureColor(id);
        }
        if (!TextUtils.isEmpty(sourceId)) {
            if (activity.selectedId != null) {
                activity.mapFragment.clearFeatureColor(activity.selectedId);
            }
            activity.selectFeature(sourceId);
            // The single tap that comes with this selection keeps the details open.
            activity.searchDone = true;
        }
    }

    @Override
    public void onSingleTap(double longitude, double latitude) {
        if (!activity.searchDone) {
            activity.flSearchResult.setVisibility(View.GONE);
            activity.mapFragment.showZoomView();
            activity.clearSelection();
        }
        activity.searchDone = false;
    }

    @Override
    public void onDoubleTap() {
        activity.mapFragment.zoomIn();
    }

    @Override
    public void onFrameDrawOver() {
        if (activity.markerView != null && activity.markerPlacer != null) {
            activity.markerView.post(activity.markerPlacer);
        }
    }

    @Override
    public void onMarkerClick(String markerId) {
    }

    @Override
    public void onInclineBegin() {
    }

    @Override
    public void onIncline(float x, float y, float z) {
    }

    @Override
    public void onInclineEnd() {
    }

    @Override
    public void onScaleBegin() {
    }

    @Override
    public void onScale(float x, float y, float z) {
    }

    @Override
    public void onScaleEnd() {
    }

    @Override
    public void onTranslateBegin() {
    }

    @Override
    public void onTranslate(float x, float y) {
    }

    @Override
    public void onTranslateEnd() {
    }

    @Override
    public void onRotateBegin() {
    }

    @Override
    public void onRotate(float x, float y, float z) {
    }

    @Override
    public void onRotateEnd() {
    }

    @Override
    public void onFloorChange(int floorNo) {
    }

    @Override
    public void onLongPress(double longitude, double latitude) {
    }
}
