package com.norsabex.android.msky.activity.checkin;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.braranor.android.lib.common.s2c.S2cSupportFFPAirline;
import com.norsabex.android.msky.checkin.checkin.s2c.S2cGetFFCCardAirlineList;

import java.util.List;

/**
 * Answer to FFPAirlineListActivity's airline request (1050030): the airlines that take frequent
 * flyer cards replace the shown list (none: an empty list). Without an answer the list stays and
 * a toast tells so.
 */
class AirlineListHandler extends Handler {
	private final FFPAirlineListActivity activity;

	AirlineListHandler(FFPAirlineListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Object data = msg.getData() == null ? null : msg.getData().getSerializable("data");
		if (!(data instanceof S2cGetFFCCardAirlineList)) {
			Toast.makeText(activity, "获取常客卡航空公司列表失败，请稍后再试", Toast.LENGTH_SHORT).show();
			return;
		}
		List<S2cSupportFFPAirline> list = ((S2cGetFFCCardAirlineList) data).getSupportFFPAirlines();
		activity.airlines.clear();
		if (list != null) {
			activity.airlines.addAll(list);
		}
		activity.airlineAdapter.setAirlines(activity.airlines);
		activity.airlineAdapter.notifyDataSetChanged();
	}
}
