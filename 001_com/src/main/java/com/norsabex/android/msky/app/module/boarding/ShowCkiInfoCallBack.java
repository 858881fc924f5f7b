package com.norsabex.android.msky.app.module.boarding;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cShowCkiInfo;

/**
 * Answer of CheckSelectSeatInfoActivityNew's request: a S2cShowCkiInfo is kept as the page's ckiInfo (its
 * seat, cancel and boarding pass buttons read it) and shown by showCkiInfo; errors are shown by OkHttpWrapper.
 */
class ShowCkiInfoCallBack implements OkRequestCallBack {
    private final CheckSelectSeatInfoActivityNew owner;

    ShowCkiInfoCallBack(CheckSelectSeatInfoActivityNew owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cShowCkiInfo) {
            owner.ckiInfo = (S2cShowCkiInfo) data;
            owner.showCkiInfo(owner.ckiInfo);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
