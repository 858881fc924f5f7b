/*
 * Declares one listener for airline service data: one method delivers, in a single call, the full
 * service list, a code and a village string, a newest-services list, and the route, delay and
 * airport comment objects; the other reports which service item was clicked and at what position.
 */
package com.norsabex.android.msky.ticket;

import com.braranor.android.lib.common.s2c.AirportComment;
import com.norsabex.android.msky.ticket.entity.ServiceItemInfo;
import com.norsabex.android.msky.ticket.s2c.S2cAirlinesHome;

import java.util.List;

/**
 * 航司服务列表相关 Callback 接口定义
 */
public interface AirlinesHomeCallback {

    /**
     * Both methods are abstract, so an implementer must handle the loaded data and the item
     * clicks.
     */
    interface AirlinesHomeListener {
        /**
         * 服务列表加载完成回调
         */
        void onServiceListLoaded(List<ServiceItemInfo> allServiceList,
                                 String serviceCode, String village,
                                 List<ServiceItemInfo> newestServiceList,
                                 S2cAirlinesHome.FlightRouteInfo rpList,
                                 S2cAirlinesHome.FlightDelayInfo delayInfo,
                                 AirportComment airportCommentInfoList);

        /**
         * 服务项被点击回调
         *
         * @param serviceItem 被点击的服务项
         * @param position    点击位置
         */
        void onServiceItemClick(ServiceItemInfo serviceItem, int position);
    }
}
