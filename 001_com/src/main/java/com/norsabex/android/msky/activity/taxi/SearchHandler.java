package com.norsabex.android.msky.activity.taxi;

import android.os.Handler;
import android.os.Message;

import com.braranor.android.lib.common.s2c.S2cBaiduMapData;
import com.braranor.android.lib.common.s2c.S2cLocationInfoList;

import java.util.ArrayList;

/** A place search answered (S2cLocationInfoList): AdressSearchActivity lists the places found. */
class SearchHandler extends Handler {
	private final AdressSearchActivity activity;

	SearchHandler(AdressSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Object data = msg.getData() == null ? null : msg.getData().getSerializable("data");
		if (!(data instanceof S2cLocationInfoList)) {
			return;
		}
		activity.locations = ((S2cLocationInfoList) data).getLocationInfos() == null ? new ArrayList<S2cBaiduMapData>()
				: new ArrayList<S2cBaiduMapData>(((S2cLocationInfoList) data).getLocationInfos());
		activity.historyLayout.setVisibility(android.view.View.GONE);
		activity.adapter = new AddressAdapter(activity);
		activity.resultList.setAdapter(activity.adapter);
	}
}
