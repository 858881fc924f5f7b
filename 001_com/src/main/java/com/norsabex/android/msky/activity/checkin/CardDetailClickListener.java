package com.norsabex.android.msky.activity.checkin;

import android.view.View;

import com.braranor.android.lib.common.s2c.S2cGetFFP;

/** The image button of FFPCardListActivity's verification dialog: spinner in place of the image, a new one for the card's airline. */
class CardDetailClickListener implements View.OnClickListener {
	private final FFPCardListActivity activity;
	private final S2cGetFFP card;

	CardDetailClickListener(FFPCardListActivity activity, S2cGetFFP card) {
		this.activity = activity;
		this.card = card;
	}

	@Override
	public void onClick(View v) {
		activity.loadingBar.setVisibility(View.VISIBLE);
		activity.vericodeView.setVisibility(View.GONE);
		activity.queryVericode(card.getFfpAirlineCode());
	}
}
