package com.norsabex.android.msky.activity.checkin;

import android.os.Handler;
import android.os.Message;

import com.braranor.android.lib.common.s2c.S2cGetFFP;

import cn.hx.msky.mob.p1.s2c.data.S2cGetffpmileage;

/**
 * Answer to a mileage query of a card tapped in FFPCardListActivity (callback id = its position):
 * the card takes the status and text the server gives (status 0 keeps the old status), the list
 * shows it, and polling starts again while the card is still querying.
 */
class CardQueryHandler extends Handler {
	private final FFPCardListActivity activity;

	CardQueryHandler(FFPCardListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Object data = msg.getData() == null ? null : msg.getData().getSerializable("data");
		int position = msg.what;
		if (!(data instanceof S2cGetffpmileage) || position < 0 || position >= activity.cards.size()) {
			return;
		}
		S2cGetFFP answer = ((S2cGetffpmileage) data).getS2cFfp();
		if (answer == null) {
			return;
		}
		S2cGetFFP card = activity.cards.get(position);
		if (answer.getStatus() != 0) {
			card.setStatus(answer.getStatus());
		}
		if (answer.getDisplayMsg() != null) {
			card.setDisplayMsg(answer.getDisplayMsg());
		}
		if (answer.getFfpMileage() != null) {
			card.setFfpMileage(answer.getFfpMileage());
		}
		if (activity.listView.getAdapter() instanceof android.widget.BaseAdapter) {
			((android.widget.BaseAdapter) activity.listView.getAdapter()).notifyDataSetChanged();
		}
		if (card.getStatus() == 2 && !activity.refreshPending) {
			activity.retryCount = 0;
			activity.scheduleRefresh();
		}
	}
}
