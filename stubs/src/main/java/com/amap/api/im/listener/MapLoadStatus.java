// Stand-in for the AMap indoor-map SDK (not served): why an indoor map did not load.
package com.amap.api.im.listener;

public enum MapLoadStatus {
    NOT_SUPPORTED
}
