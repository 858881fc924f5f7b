package com.norsabex.android.msky.activity.flightstatus;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.norsabex.android.msky.app.entity.s2c.data.S2cSubFlightstatus;
import com.norsabex.android.msky.db.FlightStatusDao;
import com.norsabex.android.msky.util.CommonUtil;

/**
 * Answer to the contact's flight subscription (100074): a result of 0 keeps the subscription (its id)
 * in the local store and closes the screen, handing the contact back (result 100); otherwise the screen stays with a word.
 */
class SubscribeAddContactsHandler extends Handler {
	private final SubscribeAddContactsActivity activity;

	SubscribeAddContactsHandler(SubscribeAddContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (!(msg.obj instanceof S2cSubFlightstatus) || activity.attention == null) {
			return;
		}
		S2cSubFlightstatus result = (S2cSubFlightstatus) msg.obj;
		if (result.getResult() != 0) {
			Toast.makeText(activity, "订阅失败，请稍后再试", Toast.LENGTH_SHORT).show();
			return;
		}
		activity.attention.setSubid(result.getPsubid());
		FlightStatusDao.getInstance(activity.getApplicationContext()).addAttention(activity.attention, 0,
				CommonUtil.getUserId());
		Toast.makeText(activity, "订阅成功！", Toast.LENGTH_SHORT).show();
		// The friends' list (SubscribeForFriendActivityNew) takes result 100 with the contact and
		// the flight ("data").
		Intent data = new Intent();
		data.putExtra("name", activity.attention.getRname());
		data.putExtra("number", activity.attention.getRmobile());
		if (activity.flightStatus != null) {
			data.putExtra("data", activity.flightStatus);
		}
		activity.setResult(100, data);
		activity.finish();
	}
}
