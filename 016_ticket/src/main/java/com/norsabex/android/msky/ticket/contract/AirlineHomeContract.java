/*
 * Declares the view side of the airline home screen: one call that receives every section of the
 * loaded page at once, and a hook for a tapped service entry.
 */
package com.norsabex.android.msky.ticket.contract;

import com.braranor.android.lib.common.s2c.AirportComment;
import com.norsabex.android.msky.ticket.entity.ServiceItemInfo;
import com.norsabex.android.msky.ticket.s2c.S2cAirlinesHome;

import java.util.List;

public interface AirlineHomeContract {

    interface View {
        /**
         * AirlineHomePresenter passes null for airlineComment when the response does not ask for
         * airline comments, so implementations must cope with that section missing.
         */
        void showAirlineHome(List<ServiceItemInfo> specialServiceList,
                             String airlineBulletin, String routeMapUrl, List<ServiceItemInfo> allServiceList,
                             S2cAirlinesHome.FlightRouteInfo flightRouteInfo,
                             S2cAirlinesHome.FlightDelayInfo flightDelayInfo, AirportComment airlineComment);

        void onServiceItemClick(ServiceItemInfo item, int pos);
    }
}
