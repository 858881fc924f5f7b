package com.norsabex.android.msky.activity.taxi;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.alipay.MobileSecurePayer;
import com.alipay.android.app.lib.Result;

/**
 * Answers of TaxiPickUpPayActivity. 3: the order may be paid; it is paid with the Alipay wallet,
 * which this device does not have (its stand-in says so), so the payment stays unpaid (status
 * 6001) and that is reported. 5: the report was taken; the user is told.
 */
class PayHandler extends Handler {
	private final TaxiPickUpPayActivity activity;

	PayHandler(TaxiPickUpPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 3) {
			if (!new MobileSecurePayer().aliWalletVersionSatisfied(activity)) {
				Toast.makeText(activity.getApplicationContext(), "未安装支付宝钱包，无法付款", Toast.LENGTH_SHORT).show();
			}
			activity.resultHandler.obtainMessage(0, new Result("resultStatus={6001};memo={未付款};result={}"))
					.sendToTarget();
		} else if (msg.what == 5) {
			Toast.makeText(activity.getApplicationContext(), "付款结果已提交", Toast.LENGTH_SHORT).show();
		}
	}
}
