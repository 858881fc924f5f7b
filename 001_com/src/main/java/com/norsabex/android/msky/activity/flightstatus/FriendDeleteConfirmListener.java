package com.norsabex.android.msky.activity.flightstatus;

import android.content.DialogInterface;

import com.braranor.android.lib.common.s2c.S2cCancelSubFs;
import com.norsabex.android.msky.app.entity.c2s.param.C2sCancelSubFs;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;

import java.util.ArrayList;
import java.util.List;

/** Confirmed: the friend's subscription at that row is cancelled on the server (200305). */
class FriendDeleteConfirmListener implements DialogInterface.OnClickListener {
	private final SubscribeForFriendActivity activity;
	private final int position;

	FriendDeleteConfirmListener(SubscribeForFriendActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (activity.subscriptions == null || position < 0 || position >= activity.subscriptions.size()) {
			return;
		}
		activity.selectedIndex = position;
		List<String> subIds = new ArrayList<String>();
		subIds.add(String.valueOf(activity.subscriptions.get(position).getSubid()));
		C2sCancelSubFs param = new C2sCancelSubFs();
		param.setSubidList(subIds);
		activity.doBusiness(new BusinessRequest("cancelsubfs0111", "200305", param, 2),
				new BusinessCallback(77, "对不起，删除失败", S2cCancelSubFs.class.getName(), activity.cancelHandler));
	}
}
