package com.norsabex.android.msky.activity.flightstatus;

import android.view.View;

import com.braranor.android.lib.common.s2c.S2cSearchFlyByCode;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.app.entity.c2s.param.C2sSearchCloseFlights;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.util.CommonUtil;

/**
 * "邻近航班": the flights near the shown one (same route and day, around its planned departure)
 * are searched (200362, id 362); the answer opens their list.
 */
class NearbyFlightsClickListener implements View.OnClickListener {
	private final FlightDetailActivity activity;

	NearbyFlightsClickListener(FlightDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.flyCodes == null || activity.pageIndex >= activity.flyCodes.length) {
			return;
		}
		S2cSearchFlyByCode code = activity.flyCodes[activity.pageIndex];
		C2sSearchCloseFlights request = new C2sSearchCloseFlights();
		request.setRbeg3code(code.getPairport1());
		request.setRend3code(code.getPairport2());
		request.setRflightno(code.getPflycode());
		request.setRflightdate(CommonUtil.toRequestDate(code.getPdate1()));
		request.setRptd(code.getPplantime1() == null ? "" : code.getPplantime1().replace(":", ""));
		activity.closeFlightsRequest = request;
		activity.doBusiness(new BusinessRequest("searchcloseflights", "200362", request, 2),
				new BusinessCallback(362, activity.getString(R.string.waiting), "cn.hx.msky.mob.p1.s2c.data.S2cSearchTKFly",
						activity.responseHandler));
	}
}
