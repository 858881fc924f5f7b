package com.norsabex.android.msky.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.hx.msky.mob.p1.s2c.data.NorsabexSlidingMenuInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The entries the server adds to the side menu (start-up answer): one row each with its name.
 */
public class SlidingMenuAdapter extends BaseAdapter {

	private final Context context;
	private List<NorsabexSlidingMenuInfo> data;

	public SlidingMenuAdapter(Context context, List<NorsabexSlidingMenuInfo> data) {
		this.context = context;
		this.data = data == null ? new ArrayList<NorsabexSlidingMenuInfo>() : data;
	}

	public void setData(List<NorsabexSlidingMenuInfo> data) {
		this.data = data == null ? new ArrayList<NorsabexSlidingMenuInfo>() : data;
	}

	@Override
	public int getCount() {
		return data.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
		row.setPadding(padding, padding, padding, padding);
		row.setText(data.get(position).getTitle());
		return row;
	}
}
