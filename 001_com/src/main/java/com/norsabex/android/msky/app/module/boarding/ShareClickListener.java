package com.norsabex.android.msky.app.module.boarding;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.norsabex.android.msky.util.ShareDialog;

/** Share icon of BoardingCardActivityCurrent: a picture of the card's main block (main_info_fr) is shared. */
class ShareClickListener implements View.OnClickListener {
	private final BoardingCardActivityCurrent activity;

	ShareClickListener(BoardingCardActivityCurrent activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		View card = activity.mainInfoFr;
		if (card == null || card.getWidth() == 0 || card.getHeight() == 0) {
			return;
		}
		Bitmap picture = Bitmap.createBitmap(card.getWidth(), card.getHeight(), Bitmap.Config.ARGB_8888);
		card.draw(new Canvas(picture));
		new ShareDialog(activity, picture, 1).show();
	}
}
