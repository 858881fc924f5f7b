package com.norsabex.android.msky.activity.checkin;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.norsabex.android.msky.R;

/**
 * Long press on a card of FFCCardListActivity: asks whether to delete it. The OK button carries
 * the position as its tag; both buttons go to the activity's onClick (dialog_ok deletes).
 */
class FfpLongClickListener implements AdapterView.OnItemLongClickListener {
	private final FFCCardListActivity activity;

	FfpLongClickListener(FFCCardListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if (position < 0 || position >= activity.ffpList.size()) {
			return false;
		}
		if (activity.deleteDialog == null) {
			Dialog dialog = new Dialog(activity, R.style.dialog_style);
			dialog.setContentView(R.layout.ffc_makeup_confirm_dialog);
			dialog.setCancelable(true);
			((TextView) dialog.findViewById(R.id.tv_dialog_message)).setText("确定删除此常客卡?");
			dialog.findViewById(R.id.dialog_ok).setOnClickListener(activity);
			dialog.findViewById(R.id.dialog_cancel).setOnClickListener(activity);
			activity.deleteDialog = dialog;
		}
		activity.deleteDialog.findViewById(R.id.dialog_ok).setTag(Integer.valueOf(position));
		activity.deleteDialog.show();
		return true;
	}
}
