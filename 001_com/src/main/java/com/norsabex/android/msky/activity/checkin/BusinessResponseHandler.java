package com.norsabex.android.msky.activity.checkin;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.norsabex.android.msky.app.entity.s2c.data.S2cFFPAirlineVericode;

import cn.hx.msky.mob.p1.s2c.data.S2cGetffplist;

/**
 * Answers of FFPCardListActivity. 0 is the card list; 6 the verification image of the dialog;
 * (position + 1) * 100 a deleted card (the list loads again); 95533 the polling tick while a card
 * is querying (the list loads again without progress).
 */
class BusinessResponseHandler extends Handler {
	private final FFPCardListActivity activity;

	BusinessResponseHandler(FFPCardListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Object data = msg.getData() == null ? null : msg.getData().getSerializable("data");
		if (msg.what == 95533) {
			activity.retryCount++;
			activity.loadCardList(false);
		} else if (msg.what == 0) {
			if (data instanceof S2cGetffplist) {
				activity.cardListResult = (S2cGetffplist) data;
				activity.handleCardList(activity.cardListResult);
			}
		} else if (msg.what == 6) {
			if (data instanceof S2cFFPAirlineVericode) {
				activity.vericodeResult = (S2cFFPAirlineVericode) data;
			}
			if (activity.vericodeDialog == null) {
				return;
			}
			if (data instanceof S2cFFPAirlineVericode && activity.vericodeResult.getResultCode() == 0
					&& activity.vericodeResult.getVericodeImg() != null) {
				activity.loadingBar.setVisibility(View.GONE);
				activity.vericodeView.setVisibility(View.VISIBLE);
				FFPCardListActivity.showVericodeImage(activity);
			} else {
				Toast.makeText(activity, "获取验证码失败，请稍后重试", Toast.LENGTH_SHORT).show();
			}
		} else if (msg.what % 100 == 0) {
			activity.retryCount = 0;
			activity.loadCardList(true);
		}
	}
}
