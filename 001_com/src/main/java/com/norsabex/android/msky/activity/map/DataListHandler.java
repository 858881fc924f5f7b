package com.norsabex.android.msky.activity.map;

import android.os.Handler;
import android.os.Message;

import com.braranor.android.lib.common.constant.ConstNet;
import com.norsabex.android.msky.app.entity.s2c.data.S2cMapBarByKeyType;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.business.RequestSender;

/**
 * Pages of the POI list: the nearby search (100067) asked again for the list's page number. A page
 * with POIs is shown; an empty one takes the page move back (pageFlag: 1 back, 2 forward).
 */
class DataListHandler extends Handler {
	private final MapLocationDataListActivity activity;

	DataListHandler(MapLocationDataListActivity activity) {
		this.activity = activity;
	}

	static void queryPage(MapLocationDataListActivity activity) {
		activity.request.setRpage(activity.pageNo);
		BusinessRequest webRequest = new BusinessRequest(ConstNet.REQUEST_mapbarnear_NAME,
				ConstNet.REQUEST_mapbarnear, activity.request, 1);
		BusinessCallback callback = new BusinessCallback(ConstNet.REQ_mapbarnear, "周边查询失败",
				"com.norsabex.android.msky.app.entity.s2c.data.S2cMapBarByKeyType", activity.handler);
		new RequestSender(activity).execute(webRequest, callback, activity);
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != ConstNet.REQ_mapbarnear || !(msg.obj instanceof S2cMapBarByKeyType)) {
			return;
		}
		S2cMapBarByKeyType page = (S2cMapBarByKeyType) msg.obj;
		if (page.getParray() == null || page.getParray().length == 0) {
			if (activity.pageFlag == 2) {
				activity.pageNo--;
			} else if (activity.pageFlag == 1) {
				activity.pageNo++;
			}
			return;
		}
		activity.poiData = page;
		activity.showPoiList();
	}
}
