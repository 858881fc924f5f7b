package com.norsabex.android.msky.activity.checkin;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.norsabex.android.msky.app.entity.s2c.data.S2cFFPAirlineVericode;

import cn.hx.msky.mob.p1.s2c.data.S2cGetffplist;

/**
 * Answers of FFCCardListActivity. 0 is the card list; 6 the verification image of the dialog;
 * (position + 1) * 100 the deletion of a card (the list is loaded again); 95533 the polling tick
 * while a card is still querying (the list is loaded again without progress).
 */
class QueryHandler extends Handler {
	private final FFCCardListActivity activity;

	QueryHandler(FFCCardListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Object data = msg.getData() == null ? null : msg.getData().getSerializable("data");
		if (msg.what == FFCCardListActivity.QUERY_FFP_MESSAGE) {
			activity.queryCount++;
			FFCCardListActivity.refreshFfpList(activity, false);
		} else if (msg.what == 0) {
			if (data instanceof S2cGetffplist) {
				activity.handleFfpList((S2cGetffplist) data);
			}
		} else if (msg.what == 6) {
			if (data instanceof S2cFFPAirlineVericode) {
				activity.airlineVericode = (S2cFFPAirlineVericode) data;
			}
			if (activity.vericodeDialog == null) {
				return;
			}
			if (data instanceof S2cFFPAirlineVericode && activity.airlineVericode.getResultCode() == 0
					&& activity.airlineVericode.getVericodeImg() != null) {
				activity.vericodeProgress.setVisibility(View.GONE);
				activity.vericodeImage.setVisibility(View.VISIBLE);
				FFCCardListActivity.showVericodeImage(activity);
			} else {
				Toast.makeText(activity, "获取验证码失败，请稍后重试", Toast.LENGTH_SHORT).show();
			}
		} else if (msg.what % 100 == 0) {
			FFCCardListActivity.resetQueryCount(activity);
			FFCCardListActivity.refreshFfpList(activity, true);
		}
	}
}
