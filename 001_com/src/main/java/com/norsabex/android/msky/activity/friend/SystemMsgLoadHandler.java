package com.norsabex.android.msky.activity.friend;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cn.hx.msky.mob.p1.s2c.data.S2cGetFriendDetailInfo;

import com.norsabex.android.msky.bean.ChatInfo;
import com.norsabex.android.msky.bean.SystemMessage;

/**
 * The system messages' handler: the details of the tapped message's sender (227) open its answer
 * page (ApplyFriendSettingActivity, with "friendInfo" and the message as "chatInfo"); loaded avatars
 * (0, BackgroundTask) redraw the rows.
 */
class SystemMsgLoadHandler extends Handler {

	private final SystemMsgListActivity activity;

	SystemMsgLoadHandler(SystemMsgListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 227 && msg.obj instanceof S2cGetFriendDetailInfo && activity.currentMessage != null) {
			SystemMessage message = activity.currentMessage;
			ChatInfo chatInfo = new ChatInfo();
			chatInfo.setFriendId(message.getFriendId());
			chatInfo.setNickName(message.getNickName());
			chatInfo.setContent(message.getContent());
			Intent intent = new Intent(activity, ApplyFriendSettingActivity.class);
			intent.putExtra("friendInfo", (S2cGetFriendDetailInfo) msg.obj);
			intent.putExtra("chatInfo", chatInfo);
			activity.startActivity(intent);
			return;
		}
		if (activity.adapter != null) {
			activity.adapter.notifyDataSetChanged();
		}
	}
}
