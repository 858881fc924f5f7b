package com.norsabex.android.msky.activity.flightstatus;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.app.entity.s2c.data.S2cFlightRoute;
import com.norsabex.android.msky.app.entity.s2c.data.S2cSubFlightstatus;
import com.norsabex.android.msky.db.FlightStatusDao;
import com.norsabex.android.msky.util.CommonUtil;

/**
 * Answers of the flight's details: its status again (id 27), its route for the flight map
 * (id 361), following it (id 76: kept on the device and shown as followed when the server took
 * it) and no longer following it (id 77).
 */
class ResponseHandler extends Handler {
	private final FlightDetailActivityNew activity;

	ResponseHandler(FlightDetailActivityNew activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 27:
			FlightDetailActivityNew.dealWithCodeSuccessNew(activity, msg.getData());
			break;
		case 361:
			if (msg.obj instanceof S2cFlightRoute) {
				activity.openFlightMap((S2cFlightRoute) msg.obj);
			}
			break;
		case 76:
			if (msg.obj instanceof S2cSubFlightstatus && ((S2cSubFlightstatus) msg.obj).getResult() == 0
					&& activity.attention != null) {
				activity.attention.setSubid(((S2cSubFlightstatus) msg.obj).getPsubid());
				FlightStatusDao.getInstance(activity.appContext).addAttention(activity.attention, 1, CommonUtil.getUserId());
				activity.attentionButton.setImageResource(R.drawable.title_attention1);
				activity.attentionButton.setTag(R.drawable.title_attention1);
				Toast.makeText(activity.appContext, "关注成功！", Toast.LENGTH_SHORT).show();
			}
			break;
		case 77:
			FlightDetailActivityNew.handleCancelAttentionResult(activity, msg.getData());
			break;
		default:
			break;
		}
	}
}
