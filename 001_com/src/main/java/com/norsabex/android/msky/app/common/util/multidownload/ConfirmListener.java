package com.norsabex.android.msky.app.common.util.multidownload;

import android.content.DialogInterface;

/** "确定" of the download service's message (the size is unknown): the browser downloads the installer. */
class ConfirmListener implements DialogInterface.OnClickListener {
	private final DownloadService service;

	ConfirmListener(DownloadService service) {
		this.service = service;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		service.openDownloadPage();
	}
}
