package com.norsabex.android.msky.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cn.hx.msky.mob.p1.s2c.data.S2cOccupationList;

/**
 * Answers of the choice screen: the occupations (0) are listed with the current one marked; a changed
 * gender (1100058) or occupation (1100060) goes back to the social card as "result" (its name) and, for an
 * occupation, "infoId", with RESULT_OK.
 */
class ModifyResultHandler extends Handler {

	private final AccountModifyInfoActivity activity;

	ModifyResultHandler(AccountModifyInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0 && msg.obj instanceof S2cOccupationList) {
			S2cOccupationList list = (S2cOccupationList) msg.obj;
			activity.occupationList = list;
			activity.occupationItems.clear();
			if (list.getOccupationList() != null) {
				activity.occupationItems.addAll(list.getOccupationList());
			}
			for (int i = 0; i < activity.occupationItems.size(); i++) {
				if (activity.occupationItems.get(i).getId() == activity.selectedPosition) {
					activity.optionAdapter.setSelected(i);
				}
			}
			activity.optionAdapter.notifyDataSetChanged();
		} else if (msg.what == 1100058 || msg.what == 1100060) {
			Intent data = new Intent();
			data.putExtra("result", activity.optionAdapter.getName(activity.curPos));
			if (msg.what == 1100060 && activity.curPos < activity.occupationItems.size()) {
				data.putExtra("infoId", (long) activity.occupationItems.get(activity.curPos).getId());
			}
			activity.setResult(Activity.RESULT_OK, data);
			activity.finish();
		}
	}
}
