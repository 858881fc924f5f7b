package com.norsabex.android.msky.activity.skypeas;

import android.view.View;

/** The no-travel page's bottom bar: the peas introduction. */
class NoTravelSubmitClickListener implements View.OnClickListener {
	private final SkypeasNoTravelFragment fragment;

	NoTravelSubmitClickListener(SkypeasNoTravelFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		GuessTexts.showIntroduction(fragment.getActivity(), fragment.guessData);
	}
}
