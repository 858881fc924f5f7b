/*
 * Declares the roles for the route map screen. The view supplies its context and a map of filter
 * conditions; the presenter fetches the route map and returns it through showRouteMap.
 */
package com.norsabex.android.msky.journey.myjourney.mvp.contract;

import android.content.Context;

import com.norsabex.android.msky.journey.myjourney.s2c.S2cRouteMap;

import java.util.List;
import java.util.Map;

public interface RouteMapContract {

    //需要在V层实现的
    interface View2 {
        /**
         * 显示旅程信息
         */
        void showRouteMap(S2cRouteMap s2cRouteMap);

        Context getContext();

        Map<String,List<String>> getConditionMap();
    }

    //需要在P成实现的
    interface Presenter {

        /**
         * 获取旅程信息
         */
        void loadRouteMap();
    }

}
