package com.norsabex.android.msky.activity.friend;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.braranor.android.lib.common.s2c.S2cBase;

import cn.hx.msky.mob.p1.s2c.data.S2cGetFriendDetailInfo;

/**
 * Answers of the friend card: 200227 (227) the friend's details are shown; the invitation (86):
 * sent, or the server's words when it refused.
 */
class FriendDetailHandler extends Handler {

	private final FriendsOfPersonalInfoActivity activity;

	FriendDetailHandler(FriendsOfPersonalInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 227 && msg.obj instanceof S2cGetFriendDetailInfo) {
			FriendsOfPersonalInfoActivity.showDetailInfo(activity, (S2cGetFriendDetailInfo) msg.obj);
		} else if (msg.what == 86 && msg.obj instanceof S2cBase) {
			S2cBase result = (S2cBase) msg.obj;
			Toast.makeText(activity, result.getErrCode() == 0 ? "好友邀请已发送" : result.getErrMsg(), Toast.LENGTH_SHORT).show();
		}
	}
}
