package com.norsabex.android.msky.activity.airport;

import android.view.View;
import android.widget.AdapterView;

import com.braranor.android.lib.common.s2c.S2cCommonTelSub;

/** A tapped airport telephone asks whether to call it. */
class ItemClickListener implements AdapterView.OnItemClickListener {
	private final AirportDetailActivity activity;

	ItemClickListener(AirportDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (!(item instanceof S2cCommonTelSub)) {
			return;
		}
		String phone = ((S2cCommonTelSub) item).getPtel();
		if (activity.handler instanceof TelHandler) {
			((TelHandler) activity.handler).pendingPhone = phone;
		}
		AirportDetailActivity.showCallDialog(activity, phone);
	}
}
