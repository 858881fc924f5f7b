package com.norsabex.android.msky.app.module.indoormap;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.util.ToastUtil;
import com.norsabex.android.msky.airport.indoormap.s2c.S2cGateIndoorMap;

/** Answer of a flight's gate on the indoor map (1070002): the gate's building loads, else the server's reason is told. */
class GateMapCallback implements OkRequestCallBack {
    private final AirportIndoorMapActivity activity;

    GateMapCallback(AirportIndoorMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cGateIndoorMap) {
            S2cGateIndoorMap response = (S2cGateIndoorMap) data;
            if (response.getStatus() == 1 && response.getGateInfo() != null) {
                activity.sourceId = response.getGateInfo().getDeptGateSourceId();
                activity.floor = response.getGateInfo().getDeptGateFloor();
                activity.buildingId = response.getGateInfo().getDeptGateBuildingId();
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
