package com.norsabex.android.msky.activity.tax;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/** The bank names of the bank list screen, one plain row each in dark text. */
class BankListAdapter<T> extends ArrayAdapter<T> {
	private final TaxBankListActivity activity;

	BankListAdapter(TaxBankListActivity activity, Context context, T[] names) {
		super(context, android.R.layout.simple_list_item_1, names);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv = (TextView) super.getView(position, convertView, parent);
		tv.setTextColor(0xff424242);
		return tv;
	}
}
