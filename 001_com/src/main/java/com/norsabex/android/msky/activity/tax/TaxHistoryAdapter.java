package com.norsabex.android.msky.activity.tax;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsabex.android.msky.R;

import java.util.List;

import cn.hx.msky.mob.p1.s2c.data.TaxRefundForm;

/** Rows of TaxHistoryActivity: number, date, name and state of each tax refund. */
class TaxHistoryAdapter extends BaseAdapter {
	private final Context context;
	private final List<TaxRefundForm> records;

	TaxHistoryAdapter(Context context, List<TaxRefundForm> records) {
		this.context = context;
		this.records = records;
	}

	@Override
	public int getCount() {
		return records == null ? 0 : records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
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
		TaxRefundForm record = records.get(position);
		((TextView) view.findViewById(R.id.text)).setText(nn(record.getTaxRefundNo()) + "  " + nn(record.getApplyDate())
				+ "\n" + nn(record.getCustomName()) + "  " + nn(record.getDescription()));
		return view;
	}

	private static String nn(Object s) {
		return s == null ? "" : String.valueOf(s);
	}
}
