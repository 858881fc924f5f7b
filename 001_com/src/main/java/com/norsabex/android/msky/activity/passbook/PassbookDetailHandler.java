package com.norsabex.android.msky.activity.passbook;

import android.os.Handler;
import android.os.Message;

import cn.hx.msky.mob.p1.s2c.data.S2cGetPkPass;

/**
 * Answer to PassbookActivity's pass file request (220): a good file (error code 0) is read on its
 * own thread (PassbookRefreshTask), which shows the fresh pass.
 */
class PassbookDetailHandler extends Handler {
	private final PassbookActivity activity;

	PassbookDetailHandler(PassbookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Object data = msg.getData() == null ? null : msg.getData().getSerializable("data");
		if (msg.what == 220 && data instanceof S2cGetPkPass && ((S2cGetPkPass) data).getErrCode() == 0
				&& activity.passbook != null) {
			new Thread(new PassbookRefreshTask(activity, (S2cGetPkPass) data)).start();
		}
	}
}
