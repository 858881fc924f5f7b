package com.norsabex.android.msky.user.account.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The notes shown before an account is closed, one text cell each.
 */
public class LogoutTipsAdapter extends BaseAdapter {

	private Context context;
	private List<String> tips;

	public LogoutTipsAdapter(Context context, List<String> tips) {
		this.context = context;
		this.tips = tips;
	}

	/** Replaces the notes and redraws. */
	public void setData(List<String> tips) {
		this.tips = tips;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return tips == null ? 0 : tips.size();
	}

	@Override
	public Object getItem(int position) {
		return tips.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
		view.setPadding(padding, padding, padding, padding);
		view.setGravity(Gravity.CENTER);
		view.setText(tips.get(position));
		return view;
	}
}
