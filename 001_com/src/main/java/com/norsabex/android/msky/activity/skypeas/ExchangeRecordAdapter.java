package com.norsabex.android.msky.activity.skypeas;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.hx.msky.mob.p1.s2c.data.ExchangeRecord;

import com.norsabex.android.msky.R;

import java.util.List;

/** Exchange records: present, time and status a row. */
class ExchangeRecordAdapter extends BaseAdapter {
	private final List<ExchangeRecord> records;

	ExchangeRecordAdapter(List<ExchangeRecord> records) {
		this.records = records;
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public ExchangeRecord getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return getItem(position).getOrderId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.skypeas_exchange_record_item, parent, false);
		}
		ExchangeRecord record = getItem(position);
		((TextView) convertView.findViewById(R.id.record_title)).setText(record.getPresentTitle());
		((TextView) convertView.findViewById(R.id.record_time)).setText(record.getTime());
		((TextView) convertView.findViewById(R.id.record_status)).setText(record.getStatus());
		return convertView;
	}
}
