package com.norsabex.android.msky.app.module.boarding;

import android.widget.PopupWindow;

/** BoardingCardActivityCurrent's peer menu closed: the screen is no longer dimmed. */
class PeerMenuDismissListener implements PopupWindow.OnDismissListener {
	private final BoardingCardActivityCurrent activity;

	PeerMenuDismissListener(BoardingCardActivityCurrent activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.setWindowAlpha(0);
	}
}
