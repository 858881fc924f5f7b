package com.norsabex.android.msky.activity.checkin;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.norsabex.android.msky.app.entity.s2c.data.S2cFFPAirlineVericode;

/**
 * Answers to FFCCardInputPasswordActivity's requests. Request 6 is the verification image: code 0
 * shows it in place of the progress bar; any other code asks for a new one at once. Requests 0
 * and 4 set the card password: done, the screen closes with RESULT_OK.
 */
class VericodeHandler extends Handler {
	private final FFCCardInputPasswordActivity activity;

	VericodeHandler(FFCCardInputPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		int requestId = msg.getData() == null ? msg.what : msg.getData().getInt("requestid", msg.what);
		Object data = msg.getData() == null ? null : msg.getData().getSerializable("data");
		if (requestId == 6) {
			if (data instanceof S2cFFPAirlineVericode) {
				activity.vericodeInfo = (S2cFFPAirlineVericode) data;
			}
			if (data instanceof S2cFFPAirlineVericode && activity.vericodeInfo.getResultCode() == 0
					&& activity.vericodeInfo.getVericodeImg() != null) {
				activity.veriCodeProgress.setVisibility(View.GONE);
				activity.veriCodeImage.setVisibility(View.VISIBLE);
				FFCCardInputPasswordActivity.showVericodeImage(activity);
			} else {
				activity.veriCodeProgress.setVisibility(View.VISIBLE);
				activity.veriCodeImage.setVisibility(View.GONE);
				activity.requestVericode();
			}
		} else if (requestId == 0 || requestId == 4) {
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		}
	}
}
