package com.norsabex.android.msky.app.module.flightstatus;

import com.braranor.android.lib.common.view.MorefuntionBarItem;
import com.braranor.android.lib.common.view.TitlePopup;

import app.share.ShareHelper;
import cn.hx.msky.mob.p1.s2c.data.S2cFlightStatusBean;

/**
 * The flight details' menu: "分享" shares the flight (number, route, status) through the share
 * choice; the other entry subscribes the flight for a friend.
 */
class PopupItemClickListener implements TitlePopup.OnItemOnClickListener {
    private final FlightDetailActivityNew activity;

    PopupItemClickListener(FlightDetailActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(MorefuntionBarItem item, int position) {
        S2cFlightStatusBean flight = activity.flightStatus;
        if (flight == null || item == null) {
            return;
        }
        if ("分享".equals(String.valueOf(item.mTitle))) {
            String text = flight.getFlightNo() + " " + flight.getDeptFlightDate() + " " + flight.getDeptAirportName()
                    + "-" + flight.getDestAirportName() + " " + flight.getFlightStatus();
            activity.shareHelper = new ShareHelper(activity, text);
            activity.shareHelper.share(5);
        } else {
            activity.onSubscribeClick();
        }
    }
}
