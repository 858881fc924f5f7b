package com.norsabex.android.msky.activity.airline;

import android.view.View;
import android.widget.AdapterView;

import com.braranor.android.lib.common.s2c.S2cAirCorpTypeDetail;
import com.norsabex.android.msky.app.entity.c2s.param.C2sAirCorpTypeDetail;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;

import java.util.Map;

/** A plane type of the airline's list: asks for its detail (100043), which the screen then shows. */
class PlaneTypeClickListener implements AdapterView.OnItemClickListener {
	private final AirlineDetailActivity activity;

	PlaneTypeClickListener(AirlineDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position < 0 || position >= activity.typeItems.size()) {
			return;
		}
		Map<String, String> row = activity.typeItems.get(position);
		C2sAirCorpTypeDetail param = new C2sAirCorpTypeDetail();
		param.setRcode(row.get("local_aircorp_code"));
		param.setRtypename(row.get("local_plane_name"));
		activity.doBusiness(new BusinessRequest("aircorptypedetail", "100043", param, 1),
				new BusinessCallback(43, "对不起，机型详情查询失败", S2cAirCorpTypeDetail.class.getName(),
						activity.responseHandler));
	}
}
