package com.norsabex.android.msky.activity.skypeas;

import android.view.View;

/** The no-travel page's result line: the guess records. */
class NoTravelResultBarClickListener implements View.OnClickListener {
	private final SkypeasNoTravelFragment fragment;

	NoTravelResultBarClickListener(SkypeasNoTravelFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		GuessTexts.openRecords(fragment.getActivity());
	}
}
