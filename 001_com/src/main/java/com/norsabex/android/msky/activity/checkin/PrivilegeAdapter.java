package com.norsabex.android.msky.activity.checkin;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braranor.android.lib.common.s2c.S2cFfpPrivilegeInfoBean;
import com.norsabex.android.msky.R;

/**
 * Rows of one card level's privileges (FFCCardTypeDetailsFragment): the title and its value. A
 * value of type 1 is a yes/no ("1" shows the fragment's mark drawable, "0" shows 无), type 2 is
 * text, any other type shows 无. Rows are not clickable.
 */
class PrivilegeAdapter extends BaseAdapter {
	private final FFCCardTypeDetailsFragment fragment;

	PrivilegeAdapter(FFCCardTypeDetailsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	@Override
	public int getCount() {
		return fragment.privileges == null ? 0 : fragment.privileges.size();
	}

	@Override
	public Object getItem(int position) {
		return fragment.privileges.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = View.inflate(fragment.getActivity(), R.layout.ffc_card_details_item, null);
		}
		TextView titleText = (TextView) view.findViewById(R.id.card_details_item);
		TextView valueText = (TextView) view.findViewById(R.id.card_details_value);
		fragment.privilegeInfo = fragment.privileges.get(position);
		valueText.setText("");
		valueText.setCompoundDrawables(null, null, null, null);
		S2cFfpPrivilegeInfoBean item = fragment.privilegeInfo;
		if (item != null) {
			titleText.setText(item.getTitle());
			if (item.getValueType() == 1) {
				if ("1".equals(item.getValue())) {
					valueText.setCompoundDrawables(null, null, fragment.divider, null);
				} else if ("0".equals(item.getValue())) {
					valueText.setText("无");
				}
			} else if (item.getValueType() == 2) {
				valueText.setText(item.getValue());
			} else {
				valueText.setText("无");
			}
		}
		return view;
	}
}
