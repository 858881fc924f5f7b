package com.norsabex.android.msky.activity.img;

import android.view.WindowManager;
import android.widget.PopupWindow;

/** The folder list closed: the page is no longer dimmed. */
class PopupDismissListener implements PopupWindow.OnDismissListener {
	private final MultifyPicActivity activity;

	PopupDismissListener(MultifyPicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
		attributes.alpha = 1.0F;
		activity.getWindow().setAttributes(attributes);
	}
}
