package com.norsabex.android.msky.activity.taxi;

import com.braranor.android.lib.common.data.C2sParamInf;
import com.braranor.android.lib.common.session.UserSession;

/** Parameters of TaxiOrderListActivity's order request (300770): the user's mobile number the orders were made with. */
class OrderListQueryParam implements C2sParamInf {
	private static final long serialVersionUID = 1L;

	private final String mobile;

	OrderListQueryParam(TaxiOrderListActivity activity) {
		this.mobile = UserSession.userMobile;
	}

	public String getMobile() {
		return mobile;
	}
}
