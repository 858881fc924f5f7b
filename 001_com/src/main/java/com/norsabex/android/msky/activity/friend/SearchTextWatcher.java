package com.norsabex.android.msky.activity.friend;

import android.text.Editable;
import android.text.TextWatcher;

/** Typing in the friends search box: the matching friends, or the search history when the box is empty. */
class SearchTextWatcher implements TextWatcher {

	private final FriendListActivity activity;

	SearchTextWatcher(FriendListActivity activity, byte kind) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() == 0) {
			activity.loadSearchHistory();
		} else {
			FriendListActivity.loadSearchResults(activity, s.toString());
		}
	}
}
