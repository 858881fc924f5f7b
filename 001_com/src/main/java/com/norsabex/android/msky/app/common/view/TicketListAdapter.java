package com.norsabex.android.msky.app.common.view;

import android.content.Context;

import com.braranor.android.lib.common.s2c.S2cSearchTkSub;
import com.norsabex.android.msky.business.adapter.TicketListViewAdapter;

import java.util.List;

/** Flight ticket search results in rows of the given layout (the business part's ticket list rows). */
public class TicketListAdapter extends TicketListViewAdapter {

    public TicketListAdapter(Context context, int resource, List<S2cSearchTkSub> tickets) {
        super(context, resource, tickets);
    }

    /** Takes the list to show; it is drawn at the next notifyDataSetChanged. */
    public void setData(List<S2cSearchTkSub> tickets) {
        changeTickets(tickets);
    }
}
