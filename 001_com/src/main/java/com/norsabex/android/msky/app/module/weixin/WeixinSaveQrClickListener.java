package com.norsabex.android.msky.app.module.weixin;

import android.view.View;

/**
 * The title's "保存二维码" text: saves the account's QR picture on a worker thread (one at a time);
 * WeixinActivityHandler tells the outcome.
 */
class WeixinSaveQrClickListener implements View.OnClickListener {
	private final AttentionWeixinActivity activity;

	WeixinSaveQrClickListener(AttentionWeixinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.worker != null && activity.worker.isAlive()) {
			return;
		}
		activity.createWorker();
		activity.worker.start();
	}
}
