// Stand-in for the AMap indoor-map SDK (not served): the kinds of request its downloader makes,
// building data (RENDER) or a route through a building (ROUTE_PLANNING).
package com.amap.api.im.route;

public class DataRequest {
    public enum RequestType {
        RENDER, ROUTE_PLANNING
    }
}
