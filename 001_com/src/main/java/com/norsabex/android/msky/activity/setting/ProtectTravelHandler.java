package com.norsabex.android.msky.activity.setting;

import android.os.Handler;
import android.os.Message;

import cn.hx.msky.mob.p1.s2c.data.S2cInitCkiProtectSwitchRuler;

/**
 * The protection state the server holds (1103001): whether the person is authenticated and whether
 * strict trip protection is on (1 each). The switch and the texts show it; it is the state that
 * leaving the screen compares against.
 */
class ProtectTravelHandler extends Handler {
	private final ProtectTravelSettingActivity activity;

	ProtectTravelHandler(ProtectTravelSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 0 || !(msg.obj instanceof S2cInitCkiProtectSwitchRuler) || activity.isFinishing()) {
			return;
		}
		S2cInitCkiProtectSwitchRuler ruler = (S2cInitCkiProtectSwitchRuler) msg.obj;
		activity.authState = ruler.getIsAuthen();
		activity.initialOpen = ruler.getIsProtected();
		activity.switchButton.setOpen(ruler.getIsProtected() == 1);
		activity.updateStatus(ruler.getIsProtected() == 1);
	}
}
