package com.norsabex.android.msky.activity.account;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.hx.msky.mob.p1.s2c.data.S2cAccountIDItem;

import com.norsabex.android.msky.R;

/**
 * Rows of the verified certificates: the user's name, the kind of certificate and its number.
 */
class CertListAdapter extends BaseAdapter {

	private final AccountListActivity activity;

	CertListAdapter(AccountListActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.certList == null ? 0 : activity.certList.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.certList.get(position);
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
		S2cAccountIDItem cert = activity.certList.get(position);
		int type = cert.getCertType();
		boolean chinese = type == 0;
		((TextView) convertView.findViewById(R.id.cert_item_name)).setText(chinese ? activity.chnName : activity.fullName);
		((TextView) convertView.findViewById(R.id.cert_item_type))
				.setText(type >= 0 && type < activity.certTypeNames.length ? activity.certTypeNames[type] : "");
		((TextView) convertView.findViewById(R.id.cert_item_no)).setText(cert.getCertNo());
		return convertView;
	}
}
