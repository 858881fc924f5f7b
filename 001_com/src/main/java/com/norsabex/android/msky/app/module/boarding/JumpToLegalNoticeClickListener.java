package com.norsabex.android.msky.app.module.boarding;

import android.view.View;

/** "View all usage tips" of BoardingCardActivityCurrent: opens the card's notice page (jumpToLegalNotice). */
class JumpToLegalNoticeClickListener implements View.OnClickListener {
	private final BoardingCardActivityCurrent activity;

	JumpToLegalNoticeClickListener(BoardingCardActivityCurrent activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.jumpToLegalNotice();
	}
}
