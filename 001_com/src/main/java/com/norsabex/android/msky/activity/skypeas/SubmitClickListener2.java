package com.norsabex.android.msky.activity.skypeas;

import android.view.View;

/** The join page's submit button: the guess is placed (1102003) with the stake shown. */
class SubmitClickListener2 implements View.OnClickListener {
	private final SkypeasJoinFragment fragment;

	SubmitClickListener2(SkypeasJoinFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.getActivity() instanceof SkypeasGuessActivity) {
			((SkypeasGuessActivity) fragment.getActivity()).loadUserGuess();
		}
	}
}
