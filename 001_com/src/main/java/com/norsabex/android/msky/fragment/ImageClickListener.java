package com.norsabex.android.msky.fragment;

import android.view.View;

/** The picture of the feedback write page: picks one, or offers to delete the one chosen. */
class ImageClickListener implements View.OnClickListener {
	private final FeedBackWriteFragment fragment;

	ImageClickListener(FeedBackWriteFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.imagePath == null) {
			FeedBackWriteFragment.pickImage(fragment);
		} else {
			FeedBackWriteFragment.confirmDeleteImage(fragment);
		}
	}
}
