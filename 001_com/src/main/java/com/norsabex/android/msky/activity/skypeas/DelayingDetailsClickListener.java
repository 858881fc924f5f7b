package com.norsabex.android.msky.activity.skypeas;

import android.view.View;

/** The delaying page's details bar: the delay guess rule. */
class DelayingDetailsClickListener implements View.OnClickListener {
	private final SkypeasDelayingFragment fragment;

	DelayingDetailsClickListener(SkypeasDelayingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		GuessTexts.showRule(fragment.getActivity(), fragment.guessData);
	}
}
