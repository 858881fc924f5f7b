package com.norsabex.android.msky.app.module.ticketbooking;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.braranor.android.lib.common.s2c.S2cSearchTkSub;

/** Ticket tapped in TicketSearchResultActivity (the list has a header row): its details open (TicketInfoAcitivyCivil). */
class ResultItemClickListener implements AdapterView.OnItemClickListener {
    private final TicketSearchResultActivity activity;

    ResultItemClickListener(TicketSearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (!(item instanceof S2cSearchTkSub)) {
            return;
        }
        Intent intent = new Intent(activity, TicketInfoAcitivyCivil.class);
        intent.putExtra("data", (S2cSearchTkSub) item);
        intent.putExtra("request_date", activity.requestDate);
        activity.startActivity(intent);
    }
}
