package com.norsabex.android.msky.activity.checkin;

import android.view.View;

import com.braranor.android.lib.common.s2c.S2cGetFFP;

/** Refresh of FFCCardListActivity's verification dialog: spinner in place of the image, a new image for the card's airline. */
class VericodeButtonListener implements View.OnClickListener {
	private final FFCCardListActivity activity;
	private final S2cGetFFP ffp;

	VericodeButtonListener(FFCCardListActivity activity, S2cGetFFP ffp) {
		this.activity = activity;
		this.ffp = ffp;
	}

	@Override
	public void onClick(View v) {
		activity.vericodeProgress.setVisibility(View.VISIBLE);
		activity.vericodeImage.setVisibility(View.GONE);
		activity.requestVericode(ffp.getFfpAirlineCode());
	}
}
