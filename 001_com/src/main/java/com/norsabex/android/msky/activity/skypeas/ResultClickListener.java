package com.norsabex.android.msky.activity.skypeas;

import android.view.View;

/** The delaying page's result line: the guess records. */
class ResultClickListener implements View.OnClickListener {
	private final SkypeasDelayingFragment fragment;

	ResultClickListener(SkypeasDelayingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		GuessTexts.openRecords(fragment.getActivity());
	}
}
