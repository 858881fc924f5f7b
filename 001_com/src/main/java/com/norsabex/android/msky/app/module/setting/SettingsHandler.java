package com.norsabex.android.msky.app.module.setting;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.braranor.android.lib.common.prefs.PreferenceUtils;

/**
 * Answer of the boarding pass shortcut prompt (dialog 3): the first button switches the shortcut
 * setting ("passbook_shortcut") over; the second leaves it.
 */
class SettingsHandler extends Handler {
	private final SettingsActivity activity;

	SettingsHandler(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 3 || msg.getData().getInt("button") != 1) {
			return;
		}
		boolean on = !PreferenceUtils.getBoolean("passbook_shortcut", true);
		PreferenceUtils.putBoolean("passbook_shortcut", on);
		Toast.makeText(activity, on ? "已恢复登机牌快捷方式" : "已禁止生成登机牌快捷方式", Toast.LENGTH_SHORT).show();
	}
}
