// Stand-in for the AMap indoor-map SDK (not served): hears whether an indoor map loaded.
package com.amap.api.im.listener;

public interface IMMapLoadListener {
    void onMapLoadSuccess();

    void onMapLoadFailure(MapLoadStatus status);
}
