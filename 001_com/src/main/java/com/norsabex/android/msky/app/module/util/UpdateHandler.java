package com.norsabex.android.msky.app.module.util;

import android.os.Handler;
import android.os.Message;

import com.braranor.android.lib.common.s2c.S2cTripStatP3;

/**
 * The year summary arrived. A user whose trips are authenticated (authstatus 1) sees it; any other
 * gets the confirm dialog with the server's description, whose buttons lead to the account
 * settings' authentication or close the screen.
 */
class UpdateHandler extends Handler {
    private final YearSummaryActivity activity;

    UpdateHandler(YearSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        S2cTripStatP3 stat = (S2cTripStatP3) msg.obj;
        if (stat != null && stat.getAuthstatus() != 1) {
            activity.showConfirmDialog(stat.getDescription());
        } else {
            activity.fillSummary(stat);
        }
    }
}
