package com.norsabex.android.msky.app.module.bag;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.entity.s2c.data.S2cSpecialBagChargeInfo;

import java.util.List;

/**
 * The special baggage charges of QueryFlyBagResultActivity: one row each, with the charge's
 * Chinese name, the excess it applies from and the fee.
 */
class SpecialChargeAdapter extends BaseAdapter {
	private final List<S2cSpecialBagChargeInfo> charges;
	private final LayoutInflater inflater;

	SpecialChargeAdapter(List<S2cSpecialBagChargeInfo> charges, Context context) {
		this.charges = charges;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return charges.size();
	}

	@Override
	public Object getItem(int position) {
		return charges.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView
				: inflater.inflate(R.layout.querybagsingle_list_item, parent, false);
		S2cSpecialBagChargeInfo charge = charges.get(position);
		((TextView) row.findViewById(R.id.flybagid)).setText(charge.getCommercialNameCN());
		((TextView) row.findViewById(R.id.flybagtime)).setText("超重行李 " + charge.getFirstExcessOccurrence());
		((TextView) row.findViewById(R.id.flybagcount)).setText("费用：￥ " + charge.getFeeAmount());
		return row;
	}
}
