package com.norsabex.android.msky.app.module.ticketvalidate.barcode;

import com.braranor.android.lib.common.network.OkRequestCallBack;

import cn.hx.msky.mob.p1.s2c.data.S2cAirTravelCertificateScan;

/** Answer of the air travel certificate lookup (1011011): the S2cAirTravelCertificateScan goes to handleAirTravelCertificate; errors are shown by OkHttpWrapper. */
class AirTravelCertificateCallback implements OkRequestCallBack {
    private final CaptureActivity activity;

    AirTravelCertificateCallback(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cAirTravelCertificateScan) {
            activity.handleAirTravelCertificate((S2cAirTravelCertificateScan) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
