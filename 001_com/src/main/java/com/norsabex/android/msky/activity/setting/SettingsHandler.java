package com.norsabex.android.msky.activity.setting;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.hx.msky.mob.p1.s2c.data.S2cStartUp;
import cn.hx.msky.mob.p1.s2c.data.S2cUpgrade;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.activity.MainActivity;
import com.norsabex.android.msky.dialog.DialogUtil;

/**
 * Answers of the settings screen: the version check (start-up answer, 1): an upgrade of type 2 is offered
 * in the upgrade dialog, otherwise the version is the newest; the log-out prompt (dialog 2): its first
 * button logs the user out and opens the home screen.
 */
class SettingsHandler extends Handler {

	static final int VERSION_CHECK = 1;
	static final int LOGOUT_DIALOG = 2;

	private final SettingsActivity activity;

	SettingsHandler(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == VERSION_CHECK && msg.obj instanceof S2cStartUp) {
			S2cUpgrade upgrade = ((S2cStartUp) msg.obj).getUpgrade();
			if (upgrade != null && upgrade.getUpgradeType() == 2) {
				String summary = upgrade.getSummary() == null || upgrade.getSummary().trim().length() == 0
						? upgrade.getUpgradeMsg() : upgrade.getSummary();
				DialogUtil.showDialog(activity, this, null, summary, "立即升级", "以后再说", 4);
			} else {
				Toast.makeText(activity, "当前已是最新版本", Toast.LENGTH_SHORT).show();
			}
		} else if (msg.what == LOGOUT_DIALOG && msg.getData().getInt("button") == 1) {
			UmeSystem.logout();
			UserSession.clearSession();
			activity.startActivity(new Intent(activity, MainActivity.class));
			activity.finish();
		}
	}
}
