package com.norsabex.android.msky.fragment;

import android.content.DialogInterface;

/** 确定删除图片: forgets the chosen picture and clears its preview. */
class DeleteImageListener implements DialogInterface.OnClickListener {
	private final FeedBackWriteFragment fragment;

	DeleteImageListener(FeedBackWriteFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		FeedBackWriteFragment.clearImagePath(fragment);
		fragment.imageView.setImageBitmap(null);
	}
}
