package com.norsabex.android.msky.activity.taxi;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

/** "付款" of TaxiPickUpPayActivity: with a fee typed, the payment of the order is asked for (300766). */
class PickUpPayClickListener implements View.OnClickListener {
	private final TaxiPickUpPayActivity activity;

	PickUpPayClickListener(TaxiPickUpPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String fee = activity.feeInput.getText().toString().trim();
		if (TextUtils.isEmpty(fee)) {
			Toast.makeText(activity.getApplicationContext(), "请输入车费", Toast.LENGTH_SHORT).show();
			return;
		}
		if (activity.taxi == null) {
			Toast.makeText(activity.getApplicationContext(), "无法获取司机信息！", Toast.LENGTH_SHORT).show();
			return;
		}
		activity.fee = fee;
		activity.requestFastTaxi(activity.taxi);
	}
}
