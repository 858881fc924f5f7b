package com.norsabex.android.msky.activity.checkin;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.braranor.android.lib.common.s2c.S2cGetFFP;
import com.norsabex.android.msky.app.entity.s2c.data.S2cFFPAirlineVericode;
import com.norsabex.android.msky.util.CommonUtil;

import cn.hx.msky.mob.p1.s2c.data.S2cGetffpmileage;

/**
 * Answers of FFCDetailWithFullDataActivity. Request 6 is the verification image of the dialog
 * (code 0 shows it; otherwise the dialog keeps its spinner). 1101041 is the card's mileage
 * refresh: its status (0 keeps the old one), status text and icon are shown; status 4 ends the
 * waiting and shows the update time, status 2 (waiting) restarts it. 95533 is the waiting tick,
 * which asks again.
 */
class DetailHandler extends Handler {
	private final FFCDetailWithFullDataActivity activity;

	DetailHandler(FFCDetailWithFullDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.cardLayout.setClickable(true);
		Object data = msg.getData() == null ? null : msg.getData().getSerializable("data");
		switch (msg.what) {
		case 95533:
			activity.retryCount++;
			activity.queryMileage();
			break;
		case 6:
			if (data instanceof S2cFFPAirlineVericode) {
				activity.vericodeResult = (S2cFFPAirlineVericode) data;
			}
			if (data instanceof S2cFFPAirlineVericode && activity.vericodeResult.getResultCode() == 0
					&& activity.vericodeResult.getVericodeImg() != null && activity.veriCodeImage != null) {
				activity.lastVeriCode = activity.vericodeResult.getUuid();
				activity.veriCodeProgress.setVisibility(View.GONE);
				activity.veriCodeImage.setVisibility(View.VISIBLE);
				activity.showVeriCodeImage();
			} else if (activity.veriCodeImage != null) {
				Toast.makeText(activity.getApplicationContext(), "获取验证码失败，请稍后重试", Toast.LENGTH_SHORT).show();
				activity.veriCodeProgress.setVisibility(View.VISIBLE);
				activity.veriCodeImage.setVisibility(View.GONE);
			}
			break;
		case 1101041:
			if (!(data instanceof S2cGetffpmileage) || ((S2cGetffpmileage) data).getS2cFfp() == null
					|| activity.ffpItem == null) {
				break;
			}
			S2cGetFFP card = ((S2cGetffpmileage) data).getS2cFfp();
			if (card.getStatus() != 0) {
				activity.ffpItem.setStatus(card.getStatus());
			}
			CommonUtil.setStatusText(activity.getApplicationContext(), card, activity.updateTimeText);
			CommonUtil.setStatusImage(card, activity.cardImage);
			if (card.getStatus() == 4) {
				removeMessages(95533);
				activity.waitingVeriCode = false;
				activity.updateTimeText.setText("更新于：" + card.getUpDate());
			} else if (card.getDisplayMsg() != null) {
				activity.updateTimeText.setText(card.getDisplayMsg());
			}
			if (card.getStatus() == 2) {
				if (!activity.waitingVeriCode) {
					activity.retryCount = 0;
				}
				activity.scheduleVeriCodeRetry();
			}
			break;
		default:
			break;
		}
	}
}
