package com.norsabex.android.msky.activity.flightstatus;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.norsabex.android.msky.app.entity.s2c.data.S2cSubFlightstatus;
import com.norsabex.android.msky.data.PreferenceData;
import com.norsabex.android.msky.db.FlightStatusDao;
import com.norsabex.android.msky.util.CommonUtil;

/**
 * Answer to subscribing a friend to the flight (100074, id 76): when taken (result 0) the friend
 * is kept (device store, list) and put first among the remembered friends ("name-mobile", five
 * at most), and the form is cleared.
 */
class AddFriendSubscriptionHandler extends Handler {
	private final SubscribeForFriendActivity activity;

	AddFriendSubscriptionHandler(SubscribeForFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (!(msg.obj instanceof S2cSubFlightstatus) || activity.pendingAttention == null) {
			return;
		}
		S2cSubFlightstatus result = (S2cSubFlightstatus) msg.obj;
		if (result.getResult() != 0) {
			Toast.makeText(activity, "订阅失败，请稍后再试", Toast.LENGTH_SHORT).show();
			return;
		}
		activity.pendingAttention.setSubid(result.getPsubid());
		FlightStatusDao.getInstance(activity.getApplicationContext()).addAttention(activity.pendingAttention, 0,
				CommonUtil.getUserId());
		activity.subscriptions.add(activity.pendingAttention);
		activity.adapter.notifyDataSetChanged();
		remember(activity.pendingAttention.getRname(), activity.pendingAttention.getRmobile());
		activity.pendingAttention = null;
		activity.nameEdit.setText("");
		activity.phoneEdit.setText("");
		Toast.makeText(activity, "订阅成功！", Toast.LENGTH_SHORT).show();
	}

	private static void remember(String name, String mobile) {
		String current = (name == null ? "" : name) + "-" + mobile;
		StringBuilder records = new StringBuilder(current);
		String saved = PreferenceData.getMQCString("SUBSCRIBEFORFRIEND", "");
		if (!CommonUtil.isEmpty(saved)) {
			int kept = 1;
			for (String record : saved.split(",")) {
				if (kept >= 5) {
					break;
				}
				if (!record.equals(current)) {
					records.append(",").append(record);
					kept++;
				}
			}
		}
		PreferenceData.putMQCString("SUBSCRIBEFORFRIEND", records.toString());
	}
}
