package com.norsabex.android.msky.activity.about;

import android.content.Intent;
import android.view.View;

import com.braranor.android.lib.common.util.UmeClass;

/** The about screen's download row of channel 10000002: starts the download of the installer (UmeClass.DOWNLOAD). */
class ServiceState implements View.OnClickListener {
	private final AboutActivity activity;

	ServiceState(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClassName(activity, UmeClass.DOWNLOAD);
		activity.startService(intent);
	}
}
