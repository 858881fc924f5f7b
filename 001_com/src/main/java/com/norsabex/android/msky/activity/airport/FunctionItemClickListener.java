package com.norsabex.android.msky.activity.airport;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.hx.msky.mob.p1.s2c.data.AirportFunctions;

import com.norsabex.android.msky.adapter.AirportFunctionAdapter;
import com.norsabex.android.msky.util.CommonUtil;

/**
 * A tapped airport function: "0" the flights in and out, "1" the traffic, "2" the gates, "3" the
 * airport's QR code page; a server function with an address opens it in the web screen.
 */
class FunctionItemClickListener implements AdapterView.OnItemClickListener {
	private final AirPortHomeActivityNew activity;

	FunctionItemClickListener(AirPortHomeActivityNew activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (!(item instanceof AirportFunctions)) {
			return;
		}
		AirportFunctions function = (AirportFunctions) item;
		String code = function.getCode();
		Intent intent = new Intent();
		if ("0".equals(code)) {
			intent.setClass(activity, AirPortInOut.class);
		} else if ("1".equals(code) || "2".equals(code)) {
			intent.setClass(activity, AirportTrafficAndBoardingGateActivity.class);
			intent.putExtra("type", "1".equals(code) ? 0 : 1);
		} else {
			String url = "3".equals(code) ? activity.qrUrl : function.getUrl();
			if (CommonUtil.isEmpty(url)) {
				return;
			}
			intent.setClassName(activity, "com.norsabex.android.msky.activity.util.WebViewActivity");
			intent.putExtra("url", url);
			intent.putExtra("title", AirportFunctionAdapter.nameOf(function));
		}
		activity.startActivity(intent);
	}
}
