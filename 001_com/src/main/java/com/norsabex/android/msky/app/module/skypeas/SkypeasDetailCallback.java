package com.norsabex.android.msky.app.module.skypeas;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.skypeas.s2c.S2cSkypeasDetailsList;

/** Answer of SkypeasDetailFragment's request: a S2cSkypeasDetailsList is kept and goes to showDetails; either way the pull-to-refresh spinner stops. Errors are shown by OkHttpWrapper. */
class SkypeasDetailCallback implements OkRequestCallBack {
    private final SkypeasDetailFragment owner;

    SkypeasDetailCallback(SkypeasDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        owner.listView.onRefreshComplete();
        if (data instanceof S2cSkypeasDetailsList) {
            owner.detailsList = (S2cSkypeasDetailsList) data;
            owner.showDetails(owner.detailsList);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
        owner.listView.onRefreshComplete();
        if (owner.refreshMode == 1) {
            owner.pageNo -= 1;
        }
    }
}
