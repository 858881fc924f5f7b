package com.norsabex.android.msky.activity.message;

import android.view.View;

/** "编辑": enters edit mode (check boxes, delete bar); pressed again ("取消") leaves it. */
class EditClickListener implements View.OnClickListener {
	private final MessageListActivity activity;

	EditClickListener(MessageListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.editMode == 1) {
			activity.exitEditMode();
		} else {
			enterEditMode(activity);
		}
	}

	static void enterEditMode(MessageListActivity activity) {
		if (activity.messageAdapter == null) {
			return;
		}
		activity.editMode = 1;
		activity.titleBar.rightButton.setText("取消");
		activity.bottomBar.setVisibility(View.VISIBLE);
		activity.selectAllLayout.setTag(Integer.valueOf(0));
		activity.messageAdapter.setEditable(true);
		activity.messageAdapter.clearChecked();
		activity.messageAdapter.notifyDataSetChanged();
		activity.setButtonEnabled(activity.deleteLayout, false);
	}
}
