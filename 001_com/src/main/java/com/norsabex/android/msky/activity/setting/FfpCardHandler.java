package com.norsabex.android.msky.activity.setting;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.hx.msky.mob.p1.s2c.data.S2cStatus;

import com.norsabex.android.msky.data.PreferenceData;

/**
 * Answer to the card setting request (S2cStatus): success "1" stores both flags under the card's id and
 * tells the card list to reload ("action.refreshFfpList"); otherwise the switch that was changed goes back.
 */
class FfpCardHandler extends Handler {

	private final FfpCardSettingsActivity activity;

	FfpCardHandler(FfpCardSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		S2cStatus status = msg.obj instanceof S2cStatus ? (S2cStatus) msg.obj : null;
		if (status == null || status.getSuccess() == null) {
			return;
		}
		if ("1".equals(status.getSuccess())) {
			PreferenceData.putMQCString(activity.ffpId + "FFP_CARD_NO_ENCRYPT", activity.cardNoEncrypt);
			PreferenceData.putMQCString(activity.ffpId + "FFP_MILEAGE_ENCRYPT", activity.mileageEncrypt);
			Intent intent = new Intent();
			intent.setAction("action.refreshFfpList");
			activity.sendBroadcast(intent);
			Toast.makeText(activity.getApplicationContext(), "设置成功", Toast.LENGTH_SHORT).show();
		} else {
			if (activity.noEncryptChanged) {
				activity.cardNoEncrypt = "1".equals(activity.cardNoEncrypt) ? "0" : "1";
				activity.cardNoEncryptSwitch.setSwithchState("1".equals(activity.cardNoEncrypt));
				activity.cardNoEncryptSwitch.invalidate();
			}
			if (activity.mileageChanged) {
				activity.mileageEncrypt = "1".equals(activity.mileageEncrypt) ? "0" : "1";
				activity.mileageEncryptSwitch.setSwithchState("1".equals(activity.mileageEncrypt));
				activity.mileageEncryptSwitch.invalidate();
			}
			Toast.makeText(activity.getApplicationContext(), "设置失败", Toast.LENGTH_SHORT).show();
		}
	}
}
