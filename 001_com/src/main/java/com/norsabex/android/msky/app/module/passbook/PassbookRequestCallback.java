package com.norsabex.android.msky.app.module.passbook;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.storage.adapter.PassbookBean;

import cn.hx.msky.mob.p1.s2c.data.S2cGetPkPass;

/**
 * Answer of PassbookActivity's pass request (1401002) for the shown pass: the returned pass file
 * is built into a pass in the background and shown. Errors are shown by OkHttpWrapper.
 */
class PassbookRequestCallback implements OkRequestCallBack {
    private final PassbookActivity activity;

    /** requested: the pass asked for; its ticket and coupon are already the screen's tkNum/coupon. */
    PassbookRequestCallback(PassbookActivity activity, PassbookBean requested) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cGetPkPass && !activity.isFinishing()) {
            activity.new PassbookLoadTask().execute((S2cGetPkPass) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
