package com.norsabex.android.msky.activity.passbook;

import android.os.Handler;
import android.os.Message;

import com.norsabex.android.msky.app.entity.c2s.param.S2cLatestBoardingPass;
import com.norsabex.android.msky.app.entity.c2s.param.S2cLatestBoardingPassInfo;

import java.util.ArrayList;

import cn.hx.msky.mob.p1.s2c.data.S2cGetPkPass;

/**
 * Answers of PassbookListActivity. 357 lists the boarding passes newer than the ones kept: their
 * pass files are then fetched one after the other. 220 is one pass file: it is read on its own
 * thread (ListDataHandler gets the result) and the next pass is asked for.
 */
class ListDetailHandler extends Handler {
	private final PassbookListActivity activity;

	ListDetailHandler(PassbookListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Object data = msg.getData() == null ? null : msg.getData().getSerializable("data");
		if (msg.what == 357) {
			S2cLatestBoardingPassInfo info = data instanceof S2cLatestBoardingPassInfo ? (S2cLatestBoardingPassInfo) data
					: null;
			activity.latestPasses = info == null || info.getS2cLatestBoardingPassList() == null
					? new ArrayList<S2cLatestBoardingPass>() : info.getS2cLatestBoardingPassList();
			activity.timestamp = info == null ? 0 : info.getStamp();
			activity.countA = activity.latestPasses.size();
			activity.countB = 0;
			if (activity.countA > 0) {
				activity.requestPassbookDetail(activity.latestPasses.get(0));
			} else {
				activity.awaitingDetail = false;
			}
		} else if (msg.what == 220) {
			if (data instanceof S2cGetPkPass && ((S2cGetPkPass) data).getErrCode() == 0 && activity.selectedPass != null) {
				activity.refreshState++;
				new Thread(new PassbookParseTask(activity, activity.selectedPass, (S2cGetPkPass) data)).start();
			}
			activity.countB++;
			if (activity.countB < activity.countA) {
				activity.requestPassbookDetail(activity.latestPasses.get(activity.countB));
			} else {
				activity.awaitingDetail = false;
			}
		}
	}
}
