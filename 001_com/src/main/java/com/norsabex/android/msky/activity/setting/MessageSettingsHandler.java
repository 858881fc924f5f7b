package com.norsabex.android.msky.activity.setting;

import android.os.Handler;
import android.os.Message;

import cn.hx.msky.mob.p1.s2c.data.S2cMessageSetting;

/**
 * Answers of the message settings screen. The server's settings (200400) are stored and shown on the
 * switches (do-not-disturb is on when night sending is off); the answers to a changed switch need nothing
 * more (the choice was stored when the switch moved).
 */
class MessageSettingsHandler extends Handler {

	private final MessageSettingsActivity activity;

	MessageSettingsHandler(MessageSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 200400 && msg.obj instanceof S2cMessageSetting) {
			S2cMessageSetting setting = (S2cMessageSetting) msg.obj;
			boolean open = setting.getIsOpen() == 1;
			boolean notDisturb = setting.getIsSendAtNight() == 0;
			boolean sendSms = setting.getIsSendSmsPushFail() == 1;
			MessageSettingsActivity.saveMessageSwitch(activity, open);
			MessageSettingsActivity.saveNotDisturb(activity, notDisturb);
			MessageSettingsActivity.saveSendSms(activity, sendSms);
			if (setting.getNoticeLevel() >= 1 && setting.getNoticeLevel() <= 3) {
				CustomMessageActivity.saveNoticeLevel(activity, setting.getNoticeLevel());
			}
			activity.messageSwitch.setSwithchState(open);
			activity.notDisturbSwitch.setSwithchState(notDisturb);
			activity.sendSmsSwitch.setSwithchState(sendSms);
			activity.messageSwitch.requestLayout();
			activity.notDisturbSwitch.requestLayout();
			activity.sendSmsSwitch.requestLayout();
		}
	}
}
