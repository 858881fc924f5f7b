package com.norsabex.android.msky.fragment;

import android.view.View;

/** 提交按钮 of the feedback write page. */
class SubmitClickListener implements View.OnClickListener {
	private final FeedBackWriteFragment fragment;

	SubmitClickListener(FeedBackWriteFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		FeedBackWriteFragment.submit(fragment);
	}
}
