package com.norsabex.android.msky.activity.flightstatus;

import android.view.View;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.data.PreferenceData;

/** A remembered friend (slot 1-5) fills the name and mobile fields; the drawer closes. */
class FriendRecordClickListener implements View.OnClickListener {
	private static final int[] SLOTS = { R.id.item1Layout, R.id.item2Layout, R.id.item3Layout, R.id.item4Layout,
			R.id.item5Layout };

	private final SubscribeForFriendActivity activity;

	FriendRecordClickListener(SubscribeForFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int slot = -1;
		for (int i = 0; i < SLOTS.length; i++) {
			if (SLOTS[i] == v.getId()) {
				slot = i;
			}
		}
		String[] records = PreferenceData.getMQCString("SUBSCRIBEFORFRIEND", "").split(",");
		if (slot < 0 || slot >= records.length) {
			return;
		}
		String[] parts = records[slot].split("-");
		if (parts.length < 2) {
			return;
		}
		activity.nameEdit.setText(parts[0]);
		activity.phoneEdit.setText(parts[1]);
		if (activity.slidingDrawer.isOpened()) {
			activity.slidingDrawer.animateClose();
		}
	}
}
