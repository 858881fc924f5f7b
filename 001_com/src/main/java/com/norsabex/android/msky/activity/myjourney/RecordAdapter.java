package com.norsabex.android.msky.activity.myjourney;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsabex.android.msky.R;

import cn.hx.msky.mob.p1.s2c.data.MakeInfo;

/**
 * Rows of AddTravelRecordListActivity: one added-trip record each, with its creation time, its
 * ticket number (or flight number and date when the ticket number is "--") and its status text.
 */
class RecordAdapter extends BaseAdapter {
	private final AddTravelRecordListActivity activity;

	RecordAdapter(AddTravelRecordListActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.records.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.addtraval_record_list_item, null);
		}
		MakeInfo record = activity.records.get(position);
		((TextView) convertView.findViewById(R.id.tv_createtime)).setText(record.getCreatetime());
		TextView typeView = (TextView) convertView.findViewById(R.id.tv_addrecord_type);
		TextView contentView = (TextView) convertView.findViewById(R.id.tv_content);
		if ("--".equals(record.getTktnum())) {
			typeView.setText("行程");
			contentView.setText(record.getFlightno() + " " + record.getFlightdate());
		} else {
			typeView.setText("票号");
			contentView.setText(record.getTktnum());
		}
		((TextView) convertView.findViewById(R.id.tv_status))
				.setText(AddTravelRecordListActivity.getStatusText(record.getStatus()));
		return convertView;
	}
}
