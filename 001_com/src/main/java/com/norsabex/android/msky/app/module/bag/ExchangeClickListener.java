package com.norsabex.android.msky.app.module.bag;

import android.view.View;

/**
 * The swap button of QueryFlyBagActivity: the two city names change places; the codes stay and
 * selectedSide counts the swaps (odd: the left view shows the end city).
 */
class ExchangeClickListener implements View.OnClickListener {
	private final QueryFlyBagActivity activity;

	ExchangeClickListener(QueryFlyBagActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		CharSequence left = activity.leaveCityText.getText();
		activity.leaveCityText.setText(activity.arrivalCityText.getText());
		activity.arrivalCityText.setText(left);
		activity.selectedSide++;
	}
}
