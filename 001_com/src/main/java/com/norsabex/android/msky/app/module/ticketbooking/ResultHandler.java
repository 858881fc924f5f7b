package com.norsabex.android.msky.app.module.ticketbooking;

import android.os.Handler;
import android.os.Message;

import com.braranor.android.lib.common.prefs.PreferenceUtils;
import com.braranor.android.lib.common.s2c.S2cSearchTkSub;

import cn.hx.msky.mob.p1.s2c.data.S2cSearchTKFly;

import java.util.Arrays;

/**
 * A ticket page for TicketSearchResultActivity (PAGE, "data"): its tickets join the loaded ones, those the stops
 * switch lets through are listed (in the chosen order) and paging moves on; FAILED ends the loading and lets the
 * page be pulled again.
 */
class ResultHandler extends Handler {
    static final int PAGE = 1, FAILED = 2;
    private final TicketSearchResultActivity activity;

    ResultHandler(TicketSearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.loading = false;
        if (msg.what != PAGE) {
            activity.resultListView.stopLoadMore();
            activity.resultListView.setPullLoadEnable(true);
            return;
        }
        Object data = msg.getData().getSerializable("data");
        if (!(data instanceof S2cSearchTKFly)) {
            return;
        }
        S2cSearchTKFly page = (S2cSearchTKFly) data;
        activity.pageSize = page.getPageSize();
        S2cSearchTkSub[] tickets = page.getParray();
        if (tickets != null) {
            activity.allResults.addAll(Arrays.asList(tickets));
        }
        TicketSearchResultActivity.access$4900(activity,
                PreferenceUtils.getBoolean("ticketsearchresultinterstop", true), true);
        // the day may have moved (前一天/后一天): its date and the day buttons are shown again
        TicketSearchResultActivity.access$4500(activity, true);
        activity.updateNavButtons();
        activity.onLoadFinished();
    }
}
