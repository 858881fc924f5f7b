package com.norsabex.android.msky.activity.boarding;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.norsabex.android.msky.util.ContactSelectorPopup;

import cn.hx.msky.mob.p1.s2c.data.S2cFavoratePeopleList;

/**
 * Messages of CheckInfoAddPassenger. The answer to saving the contact (300001, carries "data"):
 * refused, the server's text; saved, the new contact goes back as "passenger" (RESULT_OK). Any
 * other message is a chosen certificate type (what = its code), which the form then shows.
 */
class AddPassengerHandler extends Handler {
	private final CheckInfoAddPassenger activity;

	AddPassengerHandler(CheckInfoAddPassenger activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Object data = msg.getData() == null ? null : msg.getData().getSerializable("data");
		if (data instanceof S2cFavoratePeopleList) {
			S2cFavoratePeopleList result = (S2cFavoratePeopleList) data;
			if (result.getResultFlag() == 0 && result.getResult() != null) {
				Toast.makeText(activity.getApplicationContext(), result.getResult(), Toast.LENGTH_LONG).show();
				return;
			}
			Intent intent = new Intent();
			intent.putExtra("passenger", activity.passenger);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		} else {
			activity.certTypeView.setText(ContactSelectorPopup.nameOf(msg.what));
		}
	}
}
