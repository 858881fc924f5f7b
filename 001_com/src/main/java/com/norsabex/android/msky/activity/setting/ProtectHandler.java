package com.norsabex.android.msky.activity.setting;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.hx.msky.mob.p1.s2c.data.S2cUpdateCkiProtectSwitchRuler;

/**
 * Answer to the changed check-in protection switch: says whether it is now on or off.
 */
class ProtectHandler extends Handler {

	private final SettingsActivity activity;

	ProtectHandler(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.obj instanceof S2cUpdateCkiProtectSwitchRuler) {
			boolean on = ((S2cUpdateCkiProtectSwitchRuler) msg.obj).getIsProtected() == 1;
			Toast.makeText(activity, on ? "已开启值机保护" : "已关闭值机保护", Toast.LENGTH_SHORT).show();
		}
	}
}
