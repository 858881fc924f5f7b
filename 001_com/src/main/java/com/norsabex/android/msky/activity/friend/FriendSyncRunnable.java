package com.norsabex.android.msky.activity.friend;

import com.norsabex.android.msky.app.social.friend.c2s.C2sGetFriendList;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;

/**
 * Asks the server for the signed-in user's whole friends list (200220, relation 0, no time stamp);
 * the answer goes to the screen's handler as 220. The request is sent from the screen's thread.
 */
class FriendSyncRunnable implements Runnable {

	private final FriendListActivity activity;

	FriendSyncRunnable(FriendListActivity activity, byte kind) {
		this.activity = activity;
	}

	@Override
	public void run() {
		final C2sGetFriendList param = new C2sGetFriendList();
		param.setRelationType(0);
		param.setTimestamp(-1);
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.doBusiness(new BusinessRequest("getfriendlist", "200220", param, 2), new BusinessCallback(220,
						null, "com.braranor.android.lib.common.s2c.S2cGetFriendList", activity.handler));
			}
		});
	}
}
