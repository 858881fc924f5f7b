package com.norsabex.android.msky.app.module.ticketbooking;

import android.os.Handler;
import android.os.Message;

import com.braranor.android.lib.common.view.ToolBardetail;
import com.norsabex.android.msky.activity.util.ShareHelper;
import com.norsabex.android.msky.app.R;

/**
 * The bottom toolbar of TicketInfoActivityInternational (it reports the tapped item's icon): booking lists
 * the legs' booking phones, share offers the channels and shares to the chosen one, the third item lets
 * the user pick one of the airlines.
 */
class ToolItemClickListener implements ToolBardetail.OnItemClickListener {
    private final TicketInfoActivityInternational activity;

    ToolItemClickListener(TicketInfoActivityInternational activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int res) {
        if (res == R.drawable.ticket_info_book_selected) {
            activity.showBookingPhoneDialog();
        } else if (res == R.drawable.flight_detail_share_selected) {
            new ShareHelper(activity, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    activity.share(msg.what);
                }
            }).showShareMenu(null, activity);
        } else if (res == R.drawable.ticket_info_airport_selected) {
            activity.showAirlineChooser();
        }
    }
}
