package com.norsabex.android.msky.activity.skypeas;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.braranor.android.lib.common.util.ImageUtil;
import com.norsabex.android.msky.util.ImageSizeUtil;

/** The present's picture, once loaded into its cache file, is shown at its proportions. */
class PresentImageCallback implements ImageUtil.ImageCallback {
	private final SkypeasGiftDetailsActivity activity;

	PresentImageCallback(SkypeasGiftDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void loadImage(Bitmap bitmap, String path, int position) {
		if (bitmap == null || activity.isFinishing()) {
			return;
		}
		activity.presentImage.setVisibility(View.VISIBLE);
		activity.presentImage.setImageBitmap(bitmap);
		ViewGroup.LayoutParams params = activity.presentImage.getLayoutParams();
		int[] size = ImageSizeUtil.getSizeByPath(activity, path);
		params.width = size[0];
		params.height = size[1];
		activity.presentImage.setLayoutParams(params);
	}
}
