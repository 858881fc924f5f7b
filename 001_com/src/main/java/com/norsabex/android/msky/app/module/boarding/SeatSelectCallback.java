package com.norsabex.android.msky.app.module.boarding;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.util.DialogUtils;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cSeatMapList;

/** Answer of PrepaidSeatMap's seat map request (1140001): a good answer is rendered, an error answer shown; a failed request closes the page. */
class SeatSelectCallback implements OkRequestCallBack {
    private final PrepaidSeatMap owner;

    SeatSelectCallback(PrepaidSeatMap owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cSeatMapList) {
            S2cSeatMapList seatMapList = (S2cSeatMapList) data;
            if (seatMapList.getErrCode() == 0) {
                owner.seatMapList = seatMapList;
                owner.renderSeatMap();
            } else {
                DialogUtils.show(owner, seatMapList.getErrMsg());
            }
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
        owner.finish();
    }
}
