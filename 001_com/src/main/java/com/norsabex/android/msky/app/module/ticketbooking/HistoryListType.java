package com.norsabex.android.msky.app.module.ticketbooking;

import com.google.gson.reflect.TypeToken;
import com.norsabex.android.msky.app.entity.c2s.param.SeachHistoryC2SBean;

import java.util.List;

/** The Gson type of TicketSearchOneWayActivity's kept searches ("SEACHHISTORY"). */
class HistoryListType extends TypeToken<List<SeachHistoryC2SBean>> {
	HistoryListType(TicketSearchOneWayActivity activity) {
		super();
	}
}
