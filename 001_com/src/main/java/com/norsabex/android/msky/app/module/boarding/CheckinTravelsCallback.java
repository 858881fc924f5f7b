package com.norsabex.android.msky.app.module.boarding;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cCheckInTravels;

/** Answer of CheckinfoListActvity's check-in trips request (300002): the trips fill the list; errors are shown by OkHttpWrapper. */
class CheckinTravelsCallback implements OkRequestCallBack {
    private final CheckinfoListActvity owner;

    CheckinTravelsCallback(CheckinfoListActvity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cCheckInTravels) {
            owner.adapter.setData(((S2cCheckInTravels) data).getS2cCheckinTravelInfo());
            owner.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
