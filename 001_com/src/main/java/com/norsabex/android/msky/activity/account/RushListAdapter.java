package com.norsabex.android.msky.activity.account;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.hx.msky.mob.p1.s2c.data.S2cAccountIDItem;

import com.norsabex.android.msky.R;

/**
 * Rows of the certificates still being checked: the user's name, the kind of certificate and its number.
 */
class RushListAdapter extends BaseAdapter {

	private final AccountListActivity activity;

	RushListAdapter(AccountListActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.rushList == null ? 0 : activity.rushList.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.rushList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.account_cert_list_item, parent, false);
		}
		S2cAccountIDItem cert = activity.rushList.get(position);
		int type = cert.getCertType();
		boolean chinese = type == 0;
		((TextView) convertView.findViewById(R.id.cert_item_name)).setText(chinese ? activity.chnName : activity.fullName);
		((TextView) convertView.findViewById(R.id.cert_item_type))
				.setText(type >= 0 && type < activity.certTypeNames.length ? activity.certTypeNames[type] : "");
		((TextView) convertView.findViewById(R.id.cert_item_no)).setText(cert.getCertNo());
		return convertView;
	}
}
