package com.norsabex.android.msky.activity.boarding;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.norsabex.android.msky.bean.PassengerBean;

import cn.hx.msky.mob.p1.s2c.data.S2cFavoratePeopleList;
import cn.hx.msky.mob.p1.s2c.data.S2cPaCheckIns;
import cn.hx.msky.mob.p1.s2c.data.S2cPassengerInfo;

/**
 * Answers of CkiResultActivity. 5 (check-in) and 6 (seat change) bring the result: an error or a
 * wrong verification code is told in a dialog; otherwise the change is announced
 * ("com.braranor.boardingResult"), the passengers are listed (successful ones first), the flight
 * and seat of the first successful one and the notes are shown, the boarding card row appears when
 * the result has a boarding pass, and where the server asks for it the user is offered to keep
 * the new passengers as contacts. 300001 is that saving: its text is shown.
 */
class CheckInResultHandler extends Handler {
	private final CkiResultActivity activity;

	CheckInResultHandler(CkiResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Object data = msg.getData() == null ? null : msg.getData().getSerializable("data");
		if (msg.what == 300001) {
			if (data instanceof S2cFavoratePeopleList && !TextUtils.isEmpty(((S2cFavoratePeopleList) data).getResult())) {
				Toast.makeText(activity.getApplicationContext(), ((S2cFavoratePeopleList) data).getResult(), Toast.LENGTH_SHORT)
						.show();
			}
			return;
		}
		if ((msg.what != 5 && msg.what != 6) || !(data instanceof S2cPaCheckIns)) {
			return;
		}
		S2cPaCheckIns result = (S2cPaCheckIns) data;
		activity.checkInResult = result;
		if (result.getErrCode() != 0) {
			if (!TextUtils.isEmpty(result.getErrMsg())) {
				activity.showTipDialog(result.getErrMsg());
			}
			return;
		}
		if (result.getIsAuthCodeCorrect() != 1) {
			activity.showTipDialog("验证码输入有误");
			return;
		}
		activity.sendBroadcast(new Intent("com.braranor.boardingResult"));
		if (!TextUtils.isEmpty(result.getPaAttention())) {
			activity.tipText.setText(result.getPaAttention());
			activity.tipText.setVisibility(View.VISIBLE);
		} else {
			activity.tipText.setVisibility(View.GONE);
		}
		activity.passengers.clear();
		int success = 0;
		S2cPassengerInfo first = null;
		if (result.getPassengerInfos() != null) {
			for (S2cPassengerInfo info : result.getPassengerInfos()) {
				PassengerBean passenger = new PassengerBean();
				passenger.setPassengerName(info.getPassengerName());
				passenger.setSeatNum(info.getPaSeatNum());
				passenger.setResultCode(info.getResultCode());
				passenger.setResultMsg(!TextUtils.isEmpty(info.getResultMsg()) ? info.getResultMsg() : info.getErrorDes());
				if (passenger.isSuccess()) {
					activity.passengers.add(success++, passenger);
					if (first == null) {
						first = info;
					}
				} else {
					activity.passengers.add(passenger);
				}
			}
		}
		activity.resultAdapter.notifyDataSetChanged();
		if (first != null) {
			activity.flightText.setText(nn(first.getFlightNum()) + "  " + nn(first.getFlightDate()));
			activity.seatText.setText("座位 " + nn(first.getPaSeatNum()));
			activity.statusIcon.setVisibility(View.VISIBLE);
		} else {
			activity.statusIcon.setVisibility(View.GONE);
		}
		boolean boardingPass = result.getBoardingPass() != null && result.getBoardingPass().getIsSupport() == 1;
		activity.pickerTrigger.setVisibility(boardingPass ? View.VISIBLE : View.GONE);
		activity.qrIcon.setVisibility(boardingPass ? View.VISIBLE : View.GONE);
		if (success > 0 && result.getIsNeedAddFavorite() == 1) {
			activity.showAddContactDialog();
		}
	}

	private static String nn(String s) {
		return s == null ? "" : s;
	}
}
