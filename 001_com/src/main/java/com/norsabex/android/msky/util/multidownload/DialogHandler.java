package com.norsabex.android.msky.util.multidownload;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.braranor.android.lib.common.app.AppContext;

/**
 * The answer to {@link DownloadService}'s error dialog ("use the browser"): the first button opens
 * the update address in the browser; either button ends the download service.
 */
class DialogHandler extends Handler {
	private final DownloadService service;

	DialogHandler(DownloadService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.getData().getInt("button") == 1 && !TextUtils.isEmpty(AppContext.updateUrl)) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppContext.updateUrl));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			service.startActivity(intent);
		}
		service.stopSelf();
	}
}
