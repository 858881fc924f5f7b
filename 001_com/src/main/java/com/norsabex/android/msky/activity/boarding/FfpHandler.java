package com.norsabex.android.msky.activity.boarding;

import android.os.Handler;
import android.os.Message;

import com.norsabex.android.msky.app.entity.s2c.data.S2cAvailFfp;
import com.norsabex.android.msky.app.entity.s2c.data.S2cFfpBean;

/** Answer to CheckinfoFrequentFlyerCardListActivity's card type request (602): the types are listed. */
class FfpHandler extends Handler {
	private final CheckinfoFrequentFlyerCardListActivity activity;

	FfpHandler(CheckinfoFrequentFlyerCardListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Object data = msg.getData() == null ? null : msg.getData().getSerializable("data");
		if (msg.what == 602 && data instanceof S2cAvailFfp) {
			S2cFfpBean[] ffps = ((S2cAvailFfp) data).getFfps();
			activity.ffpList = ffps == null ? new S2cFfpBean[0] : ffps;
			activity.ffpAdapter.setData(activity.ffpList);
			activity.ffpAdapter.notifyDataSetChanged();
		}
	}
}
