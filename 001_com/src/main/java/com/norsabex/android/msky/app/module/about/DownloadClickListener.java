package com.norsabex.android.msky.app.module.about;

import android.content.Intent;
import android.view.View;

import com.braranor.android.lib.common.util.UmeClass;

/** The about screen's download link of its channel: starts the download of the installer (UmeClass.DOWNLOAD). */
class DownloadClickListener implements View.OnClickListener {
	private final AboutActivity activity;

	DownloadClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClassName(activity, UmeClass.DOWNLOAD);
		activity.startService(intent);
	}
}
