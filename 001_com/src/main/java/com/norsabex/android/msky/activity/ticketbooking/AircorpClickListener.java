package com.norsabex.android.msky.activity.ticketbooking;

import android.view.View;

import com.braranor.android.lib.common.s2c.S2cAirCorpTypeDetail;
import com.norsabex.android.msky.app.entity.c2s.param.C2sAirCorpTypeDetail;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;

/**
 * The plane row of the ticket (its tag "airline|plane type"): asks for that plane's detail
 * (100043); TicketInfoHandler opens it in the airline screen.
 */
class AircorpClickListener implements View.OnClickListener {
	private final TicketInfoAcitivyCivil activity;

	AircorpClickListener(TicketInfoAcitivyCivil activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!(v.getTag() instanceof String)) {
			return;
		}
		String[] parts = ((String) v.getTag()).split("\\|");
		activity.aircorpCode = parts[0];
		C2sAirCorpTypeDetail param = new C2sAirCorpTypeDetail();
		param.setRcode(parts[0]);
		param.setRtypename(parts.length > 1 ? parts[1] : "");
		activity.doBusiness(new BusinessRequest("aircorptypedetail", "100043", param, 1),
				new BusinessCallback(43, "对不起，机型详情查询失败", S2cAirCorpTypeDetail.class.getName(), activity.handler));
	}
}
