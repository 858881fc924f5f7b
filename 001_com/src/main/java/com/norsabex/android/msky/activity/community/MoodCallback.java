package com.norsabex.android.msky.activity.community;

/** The mood picture (ismood 1) of LargerMapActivity, once loaded: shown as a topic picture is. */
class MoodCallback extends ImageCallback {
	MoodCallback(LargerMapActivity activity) {
		super(activity);
	}
}
