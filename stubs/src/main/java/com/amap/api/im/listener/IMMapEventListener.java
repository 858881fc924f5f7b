// Stand-in for the AMap indoor-map SDK (not served): hears gestures and selections on the indoor map.
package com.amap.api.im.listener;

public interface IMMapEventListener {
    void onMarkerClick(String markerId);

    void onInclineBegin();

    void onIncline(float x, float y, float z);

    void onInclineEnd();

    void onScaleBegin();

    void onScale(float x, float y, float z);

    void onScaleEnd();

    void onFrameDrawOver();

    void onTranslateBegin();

    void onTranslate(float x, float y);

    void onTranslateEnd();

    void onRotateBegin();

    void onRotate(float x, float y, float z);

    void onRotateEnd();

    void onFloorChange(int floorNo);

    void onSelectedPoi(String sourceId);

    void onSingleTap(double longitude, double latitude);

    void onDoubleTap();

    void onLongPress(double longitude, double latitude);
}
