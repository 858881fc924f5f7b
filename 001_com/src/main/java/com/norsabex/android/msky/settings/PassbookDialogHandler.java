package com.norsabex.android.msky.settings;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.braranor.android.lib.common.storage.PreferenceStorage;

/**
 * Answer of the boarding pass shortcut prompt (dialog 3): the first button switches the shortcut
 * setting ("passbook_shortcut") over; the second leaves it.
 */
class PassbookDialogHandler extends Handler {

	private final SettingsActivity activity;

	PassbookDialogHandler(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 3 || msg.getData().getInt("button") != 1) {
			return;
		}
		boolean on = !PreferenceStorage.getBoolean("passbook_shortcut", true);
		PreferenceStorage.putBoolean("passbook_shortcut", on);
		Toast.makeText(activity, on ? "已恢复登机牌快捷方式" : "已禁止生成登机牌快捷方式", Toast.LENGTH_SHORT).show();
	}
}
