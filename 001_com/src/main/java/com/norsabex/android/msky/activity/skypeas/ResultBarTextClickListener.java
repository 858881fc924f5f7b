package com.norsabex.android.msky.activity.skypeas;

import android.view.View;

/** The join page's result line: the guess records. */
class ResultBarTextClickListener implements View.OnClickListener {
	private final SkypeasJoinFragment fragment;

	ResultBarTextClickListener(SkypeasJoinFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		GuessTexts.openRecords(fragment.getActivity());
	}
}
