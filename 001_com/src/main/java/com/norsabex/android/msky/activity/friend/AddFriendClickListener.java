package com.norsabex.android.msky.activity.friend;

import android.view.View;

import com.norsabex.android.msky.app.social.friend.c2s.C2sInviteFriend;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;

/**
 * "添加好友" of UI_Friend_Detail and "加朋友" of FriendsOfPersonalInfoActivity: invites the shown user
 * (100086, by user id); the answer goes to the screen's handler (the card's as request 86).
 */
class AddFriendClickListener implements View.OnClickListener {
	private final UI_Friend_Detail activity;
	private final FriendsOfPersonalInfoActivity card;

	AddFriendClickListener(UI_Friend_Detail activity) {
		this.activity = activity;
		this.card = null;
	}

	AddFriendClickListener(FriendsOfPersonalInfoActivity card) {
		this.activity = null;
		this.card = card;
	}

	@Override
	public void onClick(View v) {
		if (card != null) {
			C2sInviteFriend param = new C2sInviteFriend();
			param.setFriendId(card.friendId);
			card.doBusiness(new BusinessRequest("invitefriends", "100086", param, 1), new BusinessCallback(86,
					"网络异常，请稍后再试", "com.braranor.android.lib.common.s2c.S2cBase", card.detailHandler));
			return;
		}
		if (activity.detail == null || activity.detail.getUserId() == null) {
			return;
		}
		C2sInviteFriend param = new C2sInviteFriend();
		param.setFriendId(activity.detail.getUserId());
		activity.doBusiness(new BusinessRequest("invitefriends", "100086", param, 1), new BusinessCallback(0,
				"网络异常，请稍后再试", "com.braranor.android.lib.common.s2c.S2cBase", activity.handler));
	}
}
