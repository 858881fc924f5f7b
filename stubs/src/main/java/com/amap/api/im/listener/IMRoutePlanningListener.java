// Stand-in for the AMap indoor-map SDK (not served): hears the result of a route planning.
package com.amap.api.im.listener;

public interface IMRoutePlanningListener {
    void onPlanningSuccess(String routeData);

    void onPlanningFailure(RoutePLanningStatus status);
}
