package com.norsabex.android.msky.activity.skypeas;

import android.view.View;

/** The delaying page's details bar: the delay guess rule. */
class DetailsClickListener2 implements View.OnClickListener {
	private final SkypeasDelayingFragment fragment;

	DetailsClickListener2(SkypeasDelayingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		GuessTexts.showRule(fragment.getActivity(), fragment.guessData);
	}
}
