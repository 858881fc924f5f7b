package com.norsabex.android.msky.app.module.myjourney;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.s2c.TicketMonitorListBean;

/** Answer of TicketMonitorActivity's request: a TicketMonitorListBean goes to renderMonitorList; errors are shown by OkHttpWrapper. */
class MonitorListCallback implements OkRequestCallBack {
    private final TicketMonitorActivity owner;

    MonitorListCallback(TicketMonitorActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof TicketMonitorListBean) {
            owner.renderMonitorList((TicketMonitorListBean) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
