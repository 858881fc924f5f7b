package com.norsabex.android.msky.app.module.homepage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.entity.c2s.param.SeachHistoryC2SBean;

import java.util.List;

/** The kept ticket searches of app.module.ticketbooking.TicketSearchOneWayActivity: "from-to    airline" a row. */
public class SearchHistoryAdapter extends BaseAdapter {
	private final List<SeachHistoryC2SBean> historyList;
	private final Context context;

	public SearchHistoryAdapter(List<SeachHistoryC2SBean> list, Context context) {
		this.historyList = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return historyList == null ? 0 : historyList.size();
	}

	@Override
	public Object getItem(int position) {
		return historyList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.tksearch_history_item, parent, false);
		}
		SeachHistoryC2SBean bean = historyList.get(position);
		String airline = bean.getAircorp() == null || TextUtils.isEmpty(bean.getAircorp().getAircorpName())
				? "不限制" : bean.getAircorp().getAircorpName();
		((TextView) convertView.findViewById(R.id.tk_cityname_item)).setText(bean.getCitystart().getCityName() + "-"
				+ bean.getCitydst().getCityName() + "    " + airline);
		return convertView;
	}
}
