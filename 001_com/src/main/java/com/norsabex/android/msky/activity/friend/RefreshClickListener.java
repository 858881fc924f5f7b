package com.norsabex.android.msky.activity.friend;

import android.view.View;

import cn.hx.msky.mob.p1.c2s.param.C2sGetSquareInfo;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;

/** The refresh icon of the friend square: the square's users are asked for again (200226, as onCreate does). */
class RefreshClickListener implements View.OnClickListener {

	private final FriendSquareActivity activity;

	RefreshClickListener(FriendSquareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		requestSquare(activity);
	}

	/** Sends the square request of onCreate again; the answer goes to the screen's handler. */
	static void requestSquare(FriendSquareActivity activity) {
		C2sGetSquareInfo c2s = new C2sGetSquareInfo();
		c2s.setNumber(10);
		activity.doBusiness(new BusinessRequest("getsquareinfo", "200226", c2s, 2),
				new BusinessCallback(226, activity.getString(R.string.askfor_data),
						"com.norsabex.android.msky.app.social.friend.s2c.S2cSquareInfo", activity.handler));
	}
}
