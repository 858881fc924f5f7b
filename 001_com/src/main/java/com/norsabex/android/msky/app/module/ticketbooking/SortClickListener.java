package com.norsabex.android.msky.app.module.ticketbooking;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.norsabex.android.msky.app.R;

/**
 * The sort button of TicketSearchResultActivity: price up/down, time up/down or airline (the order of the
 * screen's sort types); the loaded tickets are sorted again, and the next page starts over in the new order.
 */
class SortClickListener implements View.OnClickListener {
    private static final int[] NAMES = {R.string.ticket_sort_price_up, R.string.ticket_sort_price_down,
            R.string.ticket_sort_time_up, R.string.ticket_sort_time_down, R.string.ticket_sort_airline};
    private final TicketSearchResultActivity activity;

    SortClickListener(TicketSearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String[] items = new String[NAMES.length];
        for (int i = 0; i < NAMES.length; i++) {
            items[i] = activity.getString(NAMES[i]);
        }
        new AlertDialog.Builder(activity).setSingleChoiceItems(items, activity.sortType, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                activity.sortType = which;
                activity.titleBar.setRightText(activity.getString(NAMES[which]));
                TicketSearchResultActivity.access$4500(activity, true);
            }
        }).show();
    }
}
