package com.norsabex.android.msky.activity.message;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.hx.msky.mob.p1.s2c.data.S2cMsgSummary;

import com.norsabex.android.msky.adapter.MessageAdapter;
import com.norsabex.android.msky.data.PreferenceData;
import com.norsabex.android.msky.locale.AppContextHolder;
import com.norsabex.android.msky.util.adapter.MessageListAdapter;

/**
 * Messages to the message screens. For the message centre (MessageListActivity), a tapped summary: in edit mode its check turns over (the delete button follows); otherwise an
 * unread summary is marked read, and a flight's message asks for that flight's status, whose
 * answer opens its details.
 */
class MessageHandler extends Handler {
	private final MessageListActivity activity;
	private final MessageActivityNew messageScreen;

	MessageHandler(MessageListActivity activity) {
		this.activity = activity;
		this.messageScreen = null;
	}

	/** For the older message list: a message that arrives (its Bundle) is kept and listed. */
	MessageHandler(MessageActivityNew messageScreen) {
		this.activity = null;
		this.messageScreen = messageScreen;
	}

	/** Lists the kept messages of the older list's chosen tab (MessageActivityNew.defaultType). */
	static void showMessages(MessageActivityNew screen) {
		screen.messageBundles = AppContextHolder.getMessages();
		screen.messageList.setAdapter(new MessageListAdapter(screen, screen.messageBundles, MessageActivityNew.defaultType));
	}

	@Override
	public void handleMessage(Message msg) {
		if (messageScreen != null) {
			if (msg.getData() != null && msg.getData().containsKey("message_id")) {
				AppContextHolder.addMessage(msg.getData());
				showMessages(messageScreen);
			}
			return;
		}
		if (msg.what != MessageAdapter.MSG_ROW_CLICKED || activity.messageSummaries == null
				|| msg.arg1 < 0 || msg.arg1 >= activity.messageSummaries.size()) {
			return;
		}
		int position = msg.arg1;
		if (activity.editMode == 1) {
			boolean anyChecked = activity.messageAdapter.toggleChecked(position);
			activity.messageAdapter.notifyDataSetChanged();
			activity.setButtonEnabled(activity.deleteLayout, anyChecked);
			return;
		}
		activity.clickedPosition = position;
		S2cMsgSummary summary = activity.messageSummaries.get(position);
		if (summary.getIsread() != 1 && !PreferenceData.getBoolean("" + summary.getSummaryId(), false)) {
			activity.markAsRead(summary.getSummaryId());
		}
		if (!TextUtils.isEmpty(summary.getFlightNo()) && !TextUtils.isEmpty(summary.getFlightDate())) {
			activity.flightNo = summary.getFlightNo();
			activity.flightDate = summary.getFlightDate();
			activity.deptCityCode = summary.getStartAddr();
			activity.destCityCode = summary.getEndAddr();
			activity.queryDate = summary.getFlightDate();
			MessageListActivity.queryFlightStatus(activity, summary.getFlightNo(), summary.getFlightDate());
		}
	}
}
