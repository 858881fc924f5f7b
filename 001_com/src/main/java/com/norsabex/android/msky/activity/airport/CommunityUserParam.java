package com.norsabex.android.msky.activity.airport;

import com.braranor.android.lib.common.data.C2sParamInf;
import com.norsabex.android.msky.util.CommonUtil;

/** Body of the community membership request (1701011): the signed-in user's id. */
class CommunityUserParam implements C2sParamInf {
	private static final long serialVersionUID = 1L;

	private String userId;

	CommunityUserParam(AirPortHomeActivityNew activity) {
		this.userId = CommonUtil.getUserId();
	}

	public String getUserId() {
		return userId;
	}
}
