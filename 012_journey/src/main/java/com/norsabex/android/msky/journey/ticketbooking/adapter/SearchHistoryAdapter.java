/*
 * Shows past ticket searches as one line of text each: the departure city, a dash, the destination
 * city, four spaces, and the airline name, or "不限制" when there is none. Rows are inflated from the
 * stored context and recycled through a holder kept in the row's tag.
 */
package com.norsabex.android.msky.journey.ticketbooking.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsabex.android.msky.journey.R;
import com.norsabex.android.msky.journey.ticketbooking.c2s.SeachHistoryC2sBean;

import java.util.List;

/**
 * Description: 历史搜索BaseAdapter
 * 
 */
public class SearchHistoryAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Points at the holder of the row that the latest getView call bound. Every call reassigns it
	 * and uses it only within that call.
	 */
	private SearchHistoryViewHolder holder;
	private List<SeachHistoryC2sBean> historyList;

	/**
	 * 
	 * @param list
	 *            历史列表
	 */
	public SearchHistoryAdapter(List<SeachHistoryC2sBean> list, Context context) {
		this.historyList = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null history list counts as empty here, but getItem and getView index the list
		// directly.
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
			convertView = LayoutInflater.from(context).inflate(R.layout.tksearch_history_item, null);
			holder = new SearchHistoryViewHolder();
			holder.cityText = (TextView) convertView.findViewById(R.id.tk_cityname_item);
			convertView.setTag(holder);
		} else {
			holder = (SearchHistoryViewHolder) convertView.getTag();
		}
		String citya = historyList.get(position).getCitystart().getCityName();
		String cityb = historyList.get(position).getCitydst().getCityName();
		String header = citya + "-" + cityb;// 取出出发地城市与目的地城市组成歷史搜索表头
		// The fallback covers both a missing airline object and an empty airline name. For
		// example, cities "A" and "B" with no airline give "A-B    不限制".
		String bottom = "不限制";
		if (historyList.get(position).getAircorp() != null) {
			String temp = historyList.get(position).getAircorp().getAircorpName();// 取出航空公司信息
			if (!TextUtils.isEmpty(temp))
				bottom = temp;
		}
		holder.cityText.setText(header + "    " + bottom);
		return convertView;
	}

	class SearchHistoryViewHolder {
		TextView cityText;
	}
}
