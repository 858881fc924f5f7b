package com.norsabex.android.msky.activity.message;

import android.view.View;
import android.widget.AdapterView;

/** A long press on a summary enters edit mode. */
class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
	private final MessageListActivity activity;

	ItemLongClickListener(MessageListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if (activity.editMode == 1) {
			return false;
		}
		EditClickListener.enterEditMode(activity);
		return true;
	}
}
