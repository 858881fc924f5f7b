package com.norsabex.android.msky.app.module.myjourney;

import android.content.Intent;
import android.view.View;

/** The title bar's history icon of TicketMonitorActivity: the ticket's monitor history (this package's
 * TicketMonitorHistoryActivity), with the screen's extras. */
class RightIconClickListener implements View.OnClickListener {
    private final TicketMonitorActivity owner;

    RightIconClickListener(TicketMonitorActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner, TicketMonitorHistoryActivity.class);
        intent.putExtra("activityid", owner.activityId);
        intent.putExtra("flightNo", owner.flightNo);
        intent.putExtra("opFlightNo", owner.opFlightNo);
        intent.putExtra("deptFlightDate", owner.deptFlightDate);
        intent.putExtra("coupon", owner.coupon);
        intent.putExtra("tktNo", owner.tktNo);
        owner.startActivity(intent);
    }
}
