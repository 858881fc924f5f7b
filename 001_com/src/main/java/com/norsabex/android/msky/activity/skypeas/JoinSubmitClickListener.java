package com.norsabex.android.msky.activity.skypeas;

import android.view.View;

/** The join page's submit button: the guess is placed (1102003) with the stake shown. */
class JoinSubmitClickListener implements View.OnClickListener {
	private final SkypeasJoinFragment fragment;

	JoinSubmitClickListener(SkypeasJoinFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.getActivity() instanceof SkypeasGuessActivity) {
			((SkypeasGuessActivity) fragment.getActivity()).loadUserGuess();
		}
	}
}
