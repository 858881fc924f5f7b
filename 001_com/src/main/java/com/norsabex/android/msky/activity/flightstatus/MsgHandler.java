package com.norsabex.android.msky.activity.flightstatus;

import android.os.Handler;
import android.os.Message;

import com.braranor.android.lib.common.s2c.S2cFlightMsg;
import com.braranor.android.lib.common.s2c.S2cFlightMsgs;

/**
 * The message list's answers: 149 the flight's newer messages (200149; those of this route join the
 * list), 100 nothing to ask the server (the local messages stay). Either way the list is redrawn and
 * the pull-to-refresh ends.
 */
class MsgHandler extends Handler {
	private final FlightMsgListActivity activity;

	MsgHandler(FlightMsgListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 149 && msg.obj instanceof S2cFlightMsgs) {
			S2cFlightMsg[] messages = ((S2cFlightMsgs) msg.obj).getFlightmsgs();
			if (messages != null) {
				for (S2cFlightMsg m : messages) {
					if (m != null && (activity.deptCityCode == null || activity.deptCityCode.equals(m.getDep()))
							&& (activity.destCityCode == null || activity.destCityCode.equals(m.getArr()))) {
						activity.msgSet.add(m);
					}
				}
			}
		} else if (msg.what != 100) {
			return;
		}
		activity.adapter.setMessages(activity.msgSet);
		activity.refreshListView.onRefreshComplete();
	}
}
