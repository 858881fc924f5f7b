package com.norsabex.android.msky.activity.skypeas;

import android.os.Handler;
import android.os.Message;

import com.norsabex.android.msky.download.image.ImageDownloadTask;

/** An advert picture was saved (arg1 = its position): its page is shown. */
class ImageLoadHandler extends Handler {
	private final SkypeasConvertCentreActivity activity;

	ImageLoadHandler(SkypeasConvertCentreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == ImageDownloadTask.DONE && activity.advertAdapter != null && !activity.isFinishing()) {
			activity.showAdvertPage(msg.arg1);
		}
	}
}
