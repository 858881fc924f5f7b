package com.norsabex.android.msky.app.module.myjourney;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.journey.myjourney.s2c.S2cTktMonitorHis;

/**
 * Answer of the ticket's monitoring history (1011019): the list shows the server's items, and its
 * empty view once an answer is in (as 012's history screen).
 */
class MonitorHistoryCallback implements OkRequestCallBack {
    private final TicketMonitorHistoryActivity activity;

    MonitorHistoryCallback(TicketMonitorHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        activity.historyList.setEmptyView(activity.emptyLayout);
        if (data instanceof S2cTktMonitorHis && ((S2cTktMonitorHis) data).tktMonItems != null) {
            activity.historyAdapter.setItems(((S2cTktMonitorHis) data).tktMonItems);
            activity.historyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
