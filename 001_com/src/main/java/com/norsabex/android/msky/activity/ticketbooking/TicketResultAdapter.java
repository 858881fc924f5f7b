package com.norsabex.android.msky.activity.ticketbooking;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braranor.android.lib.common.s2c.S2cSearchTkSub;
import com.norsabex.android.msky.R;

import java.util.List;

/** Rows of TicketSearchResultActivity: flight, times, airports and price of each ticket (stops named). */
public class TicketResultAdapter extends BaseAdapter {
	private final Context context;
	private List<S2cSearchTkSub> data;

	public TicketResultAdapter(Context context, List<S2cSearchTkSub> data) {
		this.context = context;
		this.data = data;
	}

	public void setData(List<S2cSearchTkSub> data) {
		this.data = data;
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = View.inflate(context, R.layout.list_item_text, null);
		}
		S2cSearchTkSub ticket = data.get(position);
		String stop = "0".equals(ticket.getStop()) || ticket.getStop() == null ? "" : "  经停";
		((TextView) view.findViewById(R.id.text)).setText(nn(ticket.getPaircorp()) + " " + nn(ticket.getPflynum()) + stop
				+ "\n" + nn(ticket.getPbegtime()) + " " + nn(ticket.getPbegairport()) + " - " + nn(ticket.getPendtime()) + " "
				+ nn(ticket.getPendairport()) + "   ¥" + nn(ticket.getPprice()));
		return view;
	}

	private static String nn(Object s) {
		return s == null ? "" : String.valueOf(s);
	}
}
