package com.norsabex.android.msky.app.module.myjourney;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.journey.myjourney.adapter.TicketStatusAdapter;
import com.norsabex.android.msky.journey.myjourney.s2c.S2cTktStatusHis;

/**
 * Answer of the ticket's status history (1011017): a fresh adapter lists the statuses, newest
 * first as the server sends them; an answer without a list leaves the list empty.
 */
class StatusCallback implements OkRequestCallBack {
    private final TicketStatusActivity activity;

    StatusCallback(TicketStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (!(data instanceof S2cTktStatusHis) || ((S2cTktStatusHis) data).tktStatusList == null) {
            return;
        }
        activity.statusAdapter = new TicketStatusAdapter(activity);
        activity.statusList.setAdapter(activity.statusAdapter);
        activity.statusAdapter.setStatuses(((S2cTktStatusHis) data).tktStatusList);
        activity.statusAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
