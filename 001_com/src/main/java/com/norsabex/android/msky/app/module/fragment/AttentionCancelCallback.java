package com.norsabex.android.msky.app.module.fragment;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.s2c.S2cCancelSubFs;

/** Answer of FlightAttentionListFragment's request: a S2cCancelSubFs goes to handleCancelResult; errors are shown by OkHttpWrapper. */
class AttentionCancelCallback implements OkRequestCallBack {
    private final FlightAttentionListFragment owner;

    AttentionCancelCallback(FlightAttentionListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cCancelSubFs) {
            owner.handleCancelResult((S2cCancelSubFs) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
