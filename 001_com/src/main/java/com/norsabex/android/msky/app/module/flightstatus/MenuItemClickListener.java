package com.norsabex.android.msky.app.module.flightstatus;

import android.view.View;

import com.norsabex.android.msky.app.R;

/** The title bar's follow icon: a followed flight (its icon tagged "unattention") is unfollowed, else followed. */
class MenuItemClickListener implements View.OnClickListener {
    private final FlightDetailActivityNew activity;

    MenuItemClickListener(FlightDetailActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (Integer.valueOf(R.drawable.actionbar_unattention_selector).equals(activity.attentionIcon.getTag())) {
            activity.cancelSubscribe();
        } else if (activity.flightStatus != null) {
            activity.showSubscribeDialog();
        }
    }
}
