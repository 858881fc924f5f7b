package com.norsabex.android.msky.activity.skypeas;

import android.view.View;

/** The placed-guess page's result line: the guess records. */
class ResultBarClickListener implements View.OnClickListener {
	private final SkypeasDevoteToCompleteFragment fragment;

	ResultBarClickListener(SkypeasDevoteToCompleteFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		GuessTexts.openRecords(fragment.getActivity());
	}
}
