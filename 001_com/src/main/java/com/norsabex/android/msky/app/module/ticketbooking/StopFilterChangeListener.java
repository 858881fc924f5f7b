package com.norsabex.android.msky.app.module.ticketbooking;

import android.widget.CompoundButton;

import com.braranor.android.lib.common.prefs.PreferenceUtils;

/**
 * The stops switch of TickectSearchResult4InterActivity: on, routes with stops are listed too; off, only
 * non-stop ones. The choice is kept for the next search ("ticketsearchresultinterstop").
 */
class StopFilterChangeListener implements CompoundButton.OnCheckedChangeListener {
    private final TickectSearchResult4InterActivity activity;

    StopFilterChangeListener(TickectSearchResult4InterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.allowStops = isChecked;
        PreferenceUtils.putBoolean("ticketsearchresultinterstop", isChecked);
        activity.routeFiter();
        activity.refreshRouteList();
    }
}
