package com.norsabex.android.msky.activity.message;

import android.view.View;

import com.norsabex.android.msky.R;

/**
 * The edit bar: "全选" checks every summary (pressed again, none; its tag holds 1 while all are
 * checked); "删除" asks to delete the checked ones.
 */
class BottomClickListener implements View.OnClickListener {
	private final MessageListActivity activity;

	BottomClickListener(MessageListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.selectall_layout) {
			boolean allChecked = Integer.valueOf(1).equals(activity.selectAllLayout.getTag());
			activity.selectAllLayout.setTag(Integer.valueOf(allChecked ? 0 : 1));
			activity.messageAdapter.setAllChecked(!allChecked);
			activity.messageAdapter.notifyDataSetChanged();
			activity.setButtonEnabled(activity.deleteLayout, !allChecked && activity.messageAdapter.getCount() > 0);
		} else if (v.getId() == R.id.delete_layout) {
			activity.deleteSelected();
		}
	}
}
