package com.norsabex.android.msky.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.hx.msky.mob.p1.s2c.data.SkypeasGuessRecord;

import com.norsabex.android.msky.R;

import java.io.Serializable;
import java.util.List;

/**
 * Rows of the guess records page (flight, date, what was bet, result, points change). Serializable
 * because it reaches its UmeListFragment as the "adapter" argument.
 */
public class GuessRecordAdapter extends BaseAdapter implements Serializable {
	private static final long serialVersionUID = 1L;

	private final transient Context context;
	private final List<SkypeasGuessRecord> records;

	public GuessRecordAdapter(Context context, List<SkypeasGuessRecord> records) {
		this.context = context;
		this.records = records;
	}

	/** Shows these records instead of the ones held (the adapter keeps its own list). */
	public void setData(List<SkypeasGuessRecord> data) {
		if (data == records) {
			return;
		}
		records.clear();
		if (data != null) {
			records.addAll(data);
		}
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public SkypeasGuessRecord getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.skypeas_record_item, parent, false);
		}
		SkypeasGuessRecord record = getItem(position);
		((TextView) convertView.findViewById(R.id.record_flight)).setText(record.getFlightNo() + " " + record.getDeptFlightDate());
		((TextView) convertView.findViewById(R.id.record_desc)).setText(record.getBetStatusDesc());
		((TextView) convertView.findViewById(R.id.record_result)).setText(record.getBetResultDesc());
		((TextView) convertView.findViewById(R.id.record_change)).setText(record.getPeasChange());
		return convertView;
	}
}
