package com.norsabex.android.msky.fragment;

import android.os.Handler;
import android.os.Message;

/**
 * Answer to getsuggest (200142, BusinessCallback id 142): shows the questions and answers.
 */
class SuggestHandler extends Handler {
	private final FeedBackLookFragment fragment;

	SuggestHandler(FeedBackLookFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 142 && msg.getData() != null && msg.getData().getSerializable("data") != null
				&& fragment.listView != null) {
			FeedBackLookFragment.showSuggestions(fragment, msg.getData());
		}
	}
}
