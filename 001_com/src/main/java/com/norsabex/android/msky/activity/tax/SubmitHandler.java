package com.norsabex.android.msky.activity.tax;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

/**
 * A photo saved for the tax form (the message's obj is its path): shown in the slot the user
 * tapped. A message without a path changes nothing.
 */
class SubmitHandler extends Handler {
	private final TaxInfoSubmitActivity activity;

	SubmitHandler(TaxInfoSubmitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.obj instanceof String && activity.selectedImage != null) {
			activity.selectedImage.setImageBitmap(BitmapFactory.decodeFile((String) msg.obj));
		}
	}
}
