package com.norsabex.android.msky.activity.img;

/** A pick in the grid: the counter ("n/max") and the confirm button follow the count. */
class ImageCallbackImpl implements ImageCallback {
	private final MultifyPicActivity activity;

	ImageCallbackImpl(MultifyPicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelectionChanged(int count) {
		activity.selectedCount = count;
		activity.countText.setText(MultifyPicActivity.access$2300(activity, count));
	}
}
