package com.norsabex.android.msky.activity.skypeas;

import android.view.View;

/** The join page's rule bar: the delay guess rule. */
class ResultBarLayoutClickListener implements View.OnClickListener {
	private final SkypeasJoinFragment fragment;

	ResultBarLayoutClickListener(SkypeasJoinFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		GuessTexts.showRule(fragment.getActivity(), fragment.guessData);
	}
}
