package com.norsabex.android.msky.app.module.boarding;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cInternationalPaCheckIns;

/** Answer of InternatinalCkiResultActivity's seat request (1402006): the result goes to handleCheckInResult; errors are shown by OkHttpWrapper. */
class CheckInCallback implements OkRequestCallBack {
    private final InternatinalCkiResultActivity owner;

    CheckInCallback(InternatinalCkiResultActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cInternationalPaCheckIns) {
            owner.handleCheckInResult(data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
