// Stand-in for the AMap indoor-map SDK (not served): result of an indoor route planning.
package com.amap.api.im.listener;

public enum RoutePLanningStatus {
    PLANNING_SUCCESS, NETWORK_ERROR, UNKNOW_ERROR, START_ERROR, STOP_ERROR, NOT_CURRENT_BUILDING,
    SERVICE_NO_RESPONSE, START_EQUALS_STOP, PARAM_ERROR, SPATIAL_ERROR, LINK_FILE_ERROR,
    LINK_TRANSLATE_ERROR, REQUEST_ERROR, LBS_KEY_ERROR
}
