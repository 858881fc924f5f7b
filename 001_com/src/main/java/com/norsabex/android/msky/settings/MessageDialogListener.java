package com.norsabex.android.msky.settings;

import com.braranor.android.lib.common.util.DialogUtil2;

/** "使用浏览器下载" prompt of {@link DownloadService}: OK downloads the installer in the browser instead. */
class MessageDialogListener implements DialogUtil2.OnOkListener {
	private final DownloadService service;

	MessageDialogListener(DownloadService service) {
		this.service = service;
	}

	@Override
	public void onclick() {
		service.openUrlInBrowser();
	}
}
