package com.norsabex.android.msky.activity.skypeas;

import android.view.View;

/** The placed-guess page's details bar: the delay guess rule. */
class DetailsClickListener implements View.OnClickListener {
	private final SkypeasDevoteToCompleteFragment fragment;

	DetailsClickListener(SkypeasDevoteToCompleteFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		GuessTexts.showRule(fragment.getActivity(), fragment.pointsGuess);
	}
}
