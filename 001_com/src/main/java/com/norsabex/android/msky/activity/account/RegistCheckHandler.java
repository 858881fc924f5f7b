package com.norsabex.android.msky.activity.account;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import cn.hx.msky.mob.p1.s2c.data.S2cCheckNameRepeat;

import com.norsabex.android.msky.R;

/** Answer of the user name check (1100044): a taken name is told in red under the box; a free one may be used. */
class RegistCheckHandler extends Handler {

	private final RegistActivity activity;

	RegistCheckHandler(RegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (!(msg.obj instanceof S2cCheckNameRepeat)) {
			return;
		}
		boolean taken = ((S2cCheckNameRepeat) msg.obj).getIsRepeat() == 1;
		activity.nameValid = !taken;
		((TextView) activity.findViewById(R.id.regist_name_hint)).setText(taken ? "该用户名已被使用" : "该用户名可以使用");
	}
}
