package com.norsabex.android.msky.activity.skypeas;

import android.view.View;

/** The no-travel page's rule bar: the delay guess rule. */
class NoTravelLayoutClickListener implements View.OnClickListener {
	private final SkypeasNoTravelFragment fragment;

	NoTravelLayoutClickListener(SkypeasNoTravelFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		GuessTexts.showRule(fragment.getActivity(), fragment.guessData);
	}
}
