package com.norsabex.android.msky.activity.account;

import android.view.View;
import android.widget.AdapterView;

import com.braranor.android.lib.common.s2c.OccupationItem;

/**
 * An option chosen: it is marked and sent to the server as the new gender (its place) or occupation (its
 * id); the answer closes the screen with the choice.
 */
class OptionItemClickListener implements AdapterView.OnItemClickListener {

	private final AccountModifyInfoActivity activity;

	OptionItemClickListener(AccountModifyInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.curPos = position;
		activity.optionAdapter.setSelected(position);
		activity.optionAdapter.notifyDataSetChanged();
		if (activity.modifyType == 1) {
			activity.updateProfile(1, position);
		} else if (activity.modifyType == 2 && position < activity.occupationItems.size()) {
			OccupationItem item = activity.occupationItems.get(position);
			activity.updateProfile(2, item.getId());
		}
	}
}
