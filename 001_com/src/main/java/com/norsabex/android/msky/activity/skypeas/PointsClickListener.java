package com.norsabex.android.msky.activity.skypeas;

import android.view.View;

/** The placed-guess page's peas bar: the peas details. */
class PointsClickListener implements View.OnClickListener {
	private final SkypeasDevoteToCompleteFragment fragment;

	PointsClickListener(SkypeasDevoteToCompleteFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		GuessTexts.openPeasDetails(fragment.getActivity());
	}
}
