package com.norsabex.android.msky.checkin.boarding;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.s2c.S2cFellowTravellers;

/** Answer of CheckinfoCommonlyUsedContact's fellow-traveller check of a tapped contact (300004): handed to ContactHandler; errors are shown by OkHttpWrapper. */
class FellowTravellersCallback implements OkRequestCallBack {
    private final ContactHandler handler;

    FellowTravellersCallback(CheckinfoCommonlyUsedContact activity) {
        this.handler = new ContactHandler(activity);
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cFellowTravellers) {
            handler.obtainMessage(ContactHandler.FELLOW, data).sendToTarget();
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
