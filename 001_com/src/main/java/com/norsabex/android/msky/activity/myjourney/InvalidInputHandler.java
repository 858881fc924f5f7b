package com.norsabex.android.msky.activity.myjourney;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

/** The boarding pass photo was prepared (obj: its picture, null when it could not be read): shown in the proof area. */
class InvalidInputHandler extends Handler {

	private final AddTravelDetailsActivity activity;

	InvalidInputHandler(AddTravelDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.obj instanceof Bitmap) {
			activity.proofImage.setImageBitmap((Bitmap) msg.obj);
			activity.proofLayout.setVisibility(View.VISIBLE);
		} else {
			Toast.makeText(activity.getApplicationContext(), "图片选取失败，请尝试其他图片", Toast.LENGTH_SHORT).show();
		}
	}
}
