package com.norsabex.android.msky.activity.img;

import android.view.View;

import com.norsabex.android.msky.R;

/**
 * The title's "相册" button opens the folder list (the next folder picked is loaded); a tap on the
 * page closes the list.
 */
class ItemClickListener implements View.OnClickListener {
	private final MultifyPicActivity activity;

	ItemClickListener(MultifyPicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.popupWindow == null) {
			return;
		}
		if (v.getId() == R.id.selectImageLayout) {
			if (activity.popupWindow.isShowing()) {
				activity.popupWindow.dismiss();
			}
			return;
		}
		MultifyPicActivity.access$3500(activity);
		MultifyPicActivity.access$4100(activity);
	}
}
