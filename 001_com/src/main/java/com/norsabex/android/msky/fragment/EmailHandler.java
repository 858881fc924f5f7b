package com.norsabex.android.msky.fragment;

import android.os.Handler;
import android.os.Message;

import cn.hx.msky.mob.p1.s2c.data.S2cGetTravelAtfSupport;
import cn.hx.msky.mob.p1.s2c.data.S2cStatus;

import com.norsabex.android.msky.util.CommonUtil;

/**
 * Answers of the itinerary e-mail page: whether the trip supports it (1011009), shown by the page;
 * the sending (1011010): error code 0 clears the address and says it was sent, otherwise the
 * server's message is shown and the address stays for correction.
 */
class EmailHandler extends Handler {
	private final FlightSendEmailFragment fragment;

	EmailHandler(FlightSendEmailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (fragment.getActivity() == null || fragment.context == null) {
			return;
		}
		if (msg.what == 1011009 && msg.obj instanceof S2cGetTravelAtfSupport) {
			fragment.showSupportStatus((S2cGetTravelAtfSupport) msg.obj);
		} else if (msg.what == 1011010 && msg.obj instanceof S2cStatus) {
			S2cStatus status = (S2cStatus) msg.obj;
			if (status.getErrorCode() == 0) {
				fragment.emailEdit.setText("");
				CommonUtil.showToast(fragment.context, "发送成功，请注意查收邮件");
			} else {
				CommonUtil.showToast(fragment.context, status.getErrorMsg());
			}
		}
	}
}
