package com.norsabex.android.msky.activity.community;

import android.content.DialogInterface;

import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;

import cn.hx.msky.mob.p1.c2s.param.C2sGetTopicInfo;

/** "确定" of PostDetailsActivity's ask: reports the topic (1701241); the answer goes to actionHandler. */
class ReportConfirmListener implements DialogInterface.OnClickListener {
	private final PostDetailsActivity activity;

	ReportConfirmListener(PostDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		C2sGetTopicInfo param = new C2sGetTopicInfo();
		param.setId(activity.topicInfo.getId());
		activity.doBusiness(new BusinessRequest("query", "1701241", param, 4), new BusinessCallback(3, null,
				"com.norsabex.android.msky.app.entity.s2c.data.S2cCommunityV10", activity.actionHandler));
	}
}
