package com.norsabex.android.msky.activity.img;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.norsabex.android.msky.adapter.ImageSelectionCache;
import com.norsabex.android.msky.bean.ImageItem;

import java.util.ArrayList;

/** The picked pictures go back to the opener as "imagesList" (ImageItem each), and the album closes. */
class ConfirmClickListener implements View.OnClickListener {
	private final MultifyPicActivity activity;

	ConfirmClickListener(MultifyPicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ArrayList<ImageItem> images = new ArrayList<ImageItem>();
		for (String path : ImageSelectionCache.getSelectedPaths()) {
			ImageItem image = new ImageItem();
			image.setImagePath(path);
			images.add(image);
		}
		Intent intent = new Intent();
		intent.putExtra("imagesList", images);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
