package com.norsabex.android.msky.app.module.ticketbooking;

import android.content.DialogInterface;

import java.util.List;

/** An airline chosen in TicketInfoActivityInternational's chooser (codes and short names in the same order): opens its page. */
class AirlineChooserClickListener implements DialogInterface.OnClickListener {
    private final TicketInfoActivityInternational activity;
    private final List<String> codes;
    private final List<String> names;

    AirlineChooserClickListener(TicketInfoActivityInternational activity, List<String> codes, List<String> names) {
        this.activity = activity;
        this.codes = codes;
        this.names = names;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.openAirlineDetailContainer(codes.get(which), names.get(which));
    }
}
