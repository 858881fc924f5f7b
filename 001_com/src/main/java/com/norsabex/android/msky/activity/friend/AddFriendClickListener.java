package com.norsabex.android.msky.activity.friend;

import android.view.View;

import com.norsabex.android.msky.app.social.friend.c2s.C2sInviteFriend;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;

/**
 * "添加好友" of UI_Friend_Detail: invites the shown user (100086, by user id); the answer goes to the
 * screen's handler.
 */
class AddFriendClickListener implements View.OnClickListener {
	private final UI_Friend_Detail activity;

	AddFriendClickListener(UI_Friend_Detail activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.detail == null || activity.detail.getUserId() == null) {
			return;
		}
		C2sInviteFriend param = new C2sInviteFriend();
		param.setFriendId(activity.detail.getUserId());
		activity.doBusiness(new BusinessRequest("invitefriends", "100086", param, 1), new BusinessCallback(0,
				"网络异常，请稍后再试", "com.braranor.android.lib.common.s2c.S2cBase", activity.handler));
	}
}
