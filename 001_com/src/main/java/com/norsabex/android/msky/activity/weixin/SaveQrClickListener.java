package com.norsabex.android.msky.activity.weixin;

import android.view.View;

/**
 * The title's "保存二维码" button: saves the account's QR picture on a worker thread (one at a
 * time); WeixinHandler tells the outcome.
 */
class SaveQrClickListener implements View.OnClickListener {
	private final AttentionWeixinActivity activity;

	SaveQrClickListener(AttentionWeixinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.running) {
			return;
		}
		activity.running = true;
		activity.worker = new Thread(new SaveQrTask(activity));
		activity.worker.start();
	}
}
