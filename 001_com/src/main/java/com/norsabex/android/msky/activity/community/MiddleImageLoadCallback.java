package com.norsabex.android.msky.activity.community;

import android.graphics.Bitmap;

import com.braranor.android.lib.common.util.ImageUtil;
import com.norsabex.android.msky.img.ImageCompressor;

/** The topic writer's head picture of PostDetailsActivity, once loaded: shown in place of the default. */
class MiddleImageLoadCallback implements ImageUtil.ImageCallback {
	private final PostDetailsActivity activity;

	MiddleImageLoadCallback(PostDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void loadImage(Bitmap bitmap, String path, int position) {
		if (bitmap != null && !activity.isFinishing()) {
			activity.avatarView.setImageBitmap(ImageCompressor.compress(bitmap));
		}
	}
}
