package com.norsabex.android.msky.app.module.ticketbooking;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.util.List;

/** A booking phone chosen in TicketInfoActivityInternational's list (same order as the phones): dials it. */
class DialogClickListener implements DialogInterface.OnClickListener {
    private final TicketInfoActivityInternational activity;
    private final List<String> tels;

    DialogClickListener(TicketInfoActivityInternational activity, List<String> tels) {
        this.activity = activity;
        this.tels = tels;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tels.get(which))));
    }
}
