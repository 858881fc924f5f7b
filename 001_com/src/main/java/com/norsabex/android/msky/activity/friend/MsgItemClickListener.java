package com.norsabex.android.msky.activity.friend;

import android.view.View;
import android.widget.AdapterView;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.app.social.friend.c2s.C2sGetFriendDetailInfo;
import com.norsabex.android.msky.bean.SystemMessage;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;

/**
 * A tapped system message: it is kept as the current one and its sender's details are asked for
 * (200227); with them the screen opens the message's answer page (SystemMsgLoadHandler).
 */
class MsgItemClickListener implements AdapterView.OnItemClickListener {

	private final SystemMsgListActivity activity;

	MsgItemClickListener(SystemMsgListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (!(item instanceof SystemMessage)) {
			return;
		}
		SystemMessage message = (SystemMessage) item;
		long friendId;
		try {
			friendId = Long.parseLong(message.getFriendId());
		} catch (Exception e) {
			return;
		}
		activity.currentMessage = message;
		C2sGetFriendDetailInfo info = new C2sGetFriendDetailInfo();
		info.setFriendId(friendId);
		activity.doBusiness(new BusinessRequest("getfrienddetail", "200227", info, 2),
				new BusinessCallback(227, activity.getString(R.string.get_friend_detail_waiting_dialog_msg),
						"cn.hx.msky.mob.p1.s2c.data.S2cGetFriendDetailInfo", activity.loadHandler));
	}
}
