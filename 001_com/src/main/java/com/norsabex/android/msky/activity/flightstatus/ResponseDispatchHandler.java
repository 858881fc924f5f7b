package com.norsabex.android.msky.activity.flightstatus;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.braranor.android.lib.common.s2c.S2cFlightMsgs;
import com.norsabex.android.msky.app.entity.s2c.data.S2cFlightRoute;
import com.norsabex.android.msky.app.entity.s2c.data.S2cSubFlightstatus;
import com.norsabex.android.msky.db.FlightStatusDao;
import com.norsabex.android.msky.util.CommonUtil;

/**
 * Answers of the older flight details: another flight's status (id 27), the flight's messages
 * (id 149), following it (id 76, kept on the device when the server took it), no longer following
 * it (id 77), its route (id 361, opens the flight map) and the nearby flights (id 362).
 */
class ResponseDispatchHandler extends Handler {
	private final FlightDetailActivity activity;

	ResponseDispatchHandler(FlightDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Bundle data = msg.getData();
		switch (msg.what) {
		case 27:
			activity.dealWithCodeSuccess(data);
			break;
		case 149:
			if (msg.obj instanceof S2cFlightMsgs) {
				activity.dealWithFlightMsgs((S2cFlightMsgs) msg.obj);
			}
			break;
		case 76:
			if (msg.obj instanceof S2cSubFlightstatus && ((S2cSubFlightstatus) msg.obj).getResult() == 0
					&& activity.attention != null) {
				activity.attention.setSubid(((S2cSubFlightstatus) msg.obj).getPsubid());
				FlightStatusDao.getInstance(activity.getApplicationContext()).addAttention(activity.attention, 1,
						CommonUtil.getUserId());
				activity.toolBar.markAttended();
				activity.toolBar.setAttentionText("取消关注");
				Toast.makeText(activity, "关注成功！", Toast.LENGTH_SHORT).show();
			}
			break;
		case 77:
			activity.dealWithCancelAttention(data);
			break;
		case 361:
			if (msg.obj instanceof S2cFlightRoute) {
				Intent intent = new Intent(activity, FlightMapActivity.class);
				intent.putExtra("begcity", activity.startAirport);
				intent.putExtra("endcity", activity.endAirport);
				intent.putExtra("pstatus", activity.status);
				intent.putExtra("flyTime", activity.flyTime);
				intent.putExtra("flyDisRatio", activity.flyDisRatio);
				intent.putExtra("S2cFlightRoute", (S2cFlightRoute) msg.obj);
				activity.startActivity(intent);
			}
			break;
		case 362:
			data.putString("request_date", activity.closeFlightsRequest.getRflightdate());
			data.putSerializable("request_tk", activity.closeFlightsRequest);
			activity.startActivity(new Intent(activity, SearchCloseFlightsResultActivity.class).putExtras(data));
			break;
		default:
			break;
		}
	}
}
