package com.norsabex.android.msky.app.module.carservice;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.app.entity.s2c.data.S2cGetVoucherInfo;

/** Answer of CarVoucherTotalListActivity's request: a S2cGetVoucherInfo goes to showVouchers; errors are shown by OkHttpWrapper. */
class VoucherTotalCallback implements OkRequestCallBack {
    private final CarVoucherTotalListActivity owner;

    VoucherTotalCallback(CarVoucherTotalListActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cGetVoucherInfo) {
            owner.showVouchers((S2cGetVoucherInfo) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
