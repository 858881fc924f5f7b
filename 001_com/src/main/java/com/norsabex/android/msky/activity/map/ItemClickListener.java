package com.norsabex.android.msky.activity.map;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;

import com.braranor.android.lib.common.constant.ConstNet;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.adapter.NearbyAdapter;
import com.norsabex.android.msky.app.entity.c2s.param.C2sMapbarnear;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;

/**
 * 分类列表点击: searches the chosen kind of place around the screen's position (100067), within the
 * chosen range (UserSession.nearbyRange, km), first page; the answer goes to NearbyHandler.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
	private final LocationListActivityNew activity;

	ItemClickListener(LocationListActivityNew activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		NearbyAdapter adapter = (NearbyAdapter) parent.getAdapter();
		DisplayMetrics screen = activity.getResources().getDisplayMetrics();
		C2sMapbarnear request = new C2sMapbarnear();
		request.setRcity(activity.cityName);
		request.setRkey((String) adapter.getItem(position));
		request.setRtype(adapter.getType(position));
		request.setRx("" + activity.longitude);
		request.setRy("" + activity.latitude);
		request.setRwidth(screen.widthPixels);
		request.setRheight(screen.heightPixels);
		request.setRrang((int) (UserSession.nearbyRange * 1000));
		request.setRcount(10);
		request.setRpage(1);
		activity.request = request;

		BusinessRequest webRequest = new BusinessRequest(ConstNet.REQUEST_mapbarnear_NAME,
				ConstNet.REQUEST_mapbarnear, request, 1);
		BusinessCallback callback = new BusinessCallback(ConstNet.REQ_mapbarnear, "周边查询失败",
				"com.norsabex.android.msky.app.entity.s2c.data.S2cMapBarByKeyType", activity.systemBackHandler);
		activity.doBusiness(webRequest, callback);
	}
}
