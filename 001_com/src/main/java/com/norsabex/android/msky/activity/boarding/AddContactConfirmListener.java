package com.norsabex.android.msky.activity.boarding;

import android.view.View;

import com.braranor.android.lib.common.c2s.C2sFavoritePeople;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;

/**
 * "确定" of CkiResultActivity's "keep the new passengers as contacts?": the dialog closes and the
 * server keeps the checked-in passengers as contacts (300001, operator type 4); its answer is told.
 */
class AddContactConfirmListener implements View.OnClickListener {
	private final CkiResultActivity activity;

	AddContactConfirmListener(CkiResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.addContactDialog != null) {
			activity.addContactDialog.dismiss();
		}
		C2sFavoritePeople param = new C2sFavoritePeople();
		param.setOperatorType(4);
		activity.doBusiness(new BusinessRequest("query", "300001", param, 3), new BusinessCallback(300001,
				"添加常用联系人失败", "cn.hx.msky.mob.p1.s2c.data.S2cFavoratePeopleList", activity.checkInHandler));
	}
}
