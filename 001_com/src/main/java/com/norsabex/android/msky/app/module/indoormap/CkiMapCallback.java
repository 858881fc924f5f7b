package com.norsabex.android.msky.app.module.indoormap;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.util.ToastUtil;
import com.norsabex.android.msky.airport.indoormap.s2c.S2cGateIndoorMap;

/**
 * Answer of a flight's check-in counters or baggage carousels (1070003): the places are kept and
 * their terminal's building loads, else the server's reason is told.
 */
class CkiMapCallback implements OkRequestCallBack {
    private final AirportIndoorMapActivity activity;

    CkiMapCallback(AirportIndoorMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cGateIndoorMap) {
            S2cGateIndoorMap response = (S2cGateIndoorMap) data;
            activity.gateMaps = response.getMapInfoList();
            if (response.getStatus() == 1 && activity.gateMaps != null && activity.gateMaps.size() > 0) {
                activity.buildingId = response.getTerminalPoiId();
                activity.loadBuildingMap();
            } else {
                ToastUtil.showLongToast(activity, response.getDesc());
            }
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
