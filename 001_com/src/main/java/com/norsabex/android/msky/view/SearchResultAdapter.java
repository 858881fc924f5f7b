package com.norsabex.android.msky.view;

import android.content.Context;

import com.braranor.android.lib.common.s2c.S2cSearchTkSub;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.business.adapter.TicketListViewAdapter;

import java.util.List;

/**
 * Flights of the older "nearby flights" result list: the ticket rows of TicketListViewAdapter,
 * under the constructor and setter that screen calls.
 */
public class SearchResultAdapter extends TicketListViewAdapter {

	public SearchResultAdapter(Context context, List<S2cSearchTkSub> flights) {
		super(context, R.layout.ticket_list_item_new, flights);
	}

	public void setData(List<S2cSearchTkSub> flights) {
		changeTickets(flights);
	}
}
