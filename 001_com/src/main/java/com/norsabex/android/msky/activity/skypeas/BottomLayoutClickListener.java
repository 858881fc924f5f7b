package com.norsabex.android.msky.activity.skypeas;

import android.view.View;

/** The join page's bottom bar: the peas introduction. */
class BottomLayoutClickListener implements View.OnClickListener {
	private final SkypeasJoinFragment fragment;

	BottomLayoutClickListener(SkypeasJoinFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		GuessTexts.showIntroduction(fragment.getActivity(), fragment.guessData);
	}
}
