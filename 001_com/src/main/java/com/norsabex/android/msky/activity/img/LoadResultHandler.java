package com.norsabex.android.msky.activity.img;

import android.os.Handler;
import android.os.Message;

import com.norsabex.android.msky.adapter.ImageSelectionCache;

import java.util.List;

/** The chosen folder's pictures are loaded: the grid shows them, with the pick count. */
class LoadResultHandler extends Handler {
	private final MultifyPicActivity activity;

	LoadResultHandler(MultifyPicActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
		activity.pathList = (List<String>) msg.obj;
		activity.adapter = new ImageSelectionCache(activity, activity.pathList, activity.selectMax, activity.imageCallback);
		activity.gridView.setAdapter(activity.adapter);
		activity.countText.setText(MultifyPicActivity.access$2300(activity, ImageSelectionCache.getSelectedPaths().size()));
	}
}
