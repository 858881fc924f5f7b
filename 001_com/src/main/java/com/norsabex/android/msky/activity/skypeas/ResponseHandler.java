package com.norsabex.android.msky.activity.skypeas;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.hx.msky.mob.p1.s2c.data.S2cExchangeDetailObject;
import cn.hx.msky.mob.p1.s2c.data.S2cExchangeDetailOperation;

/**
 * Answers of the exchange details (0: 1102011 without address, 1: 1102012 with address): an addFlag
 * of 0 is success and closes the form as done; any other keeps it open.
 */
class ResponseHandler extends Handler {
	private final SkypeasExchangeDetailsActivity activity;

	ResponseHandler(SkypeasExchangeDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		int addFlag;
		if (msg.what == 0 && msg.obj instanceof S2cExchangeDetailOperation) {
			activity.operationResult = (S2cExchangeDetailOperation) msg.obj;
			addFlag = activity.operationResult.getAddFlag();
		} else if (msg.what == 1 && msg.obj instanceof S2cExchangeDetailObject) {
			activity.objectResult = (S2cExchangeDetailObject) msg.obj;
			addFlag = activity.objectResult.getAddFlag();
		} else {
			return;
		}
		if (addFlag == 0) {
			Toast.makeText(activity.getApplicationContext(), "提交成功", Toast.LENGTH_SHORT).show();
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		} else {
			Toast.makeText(activity.getApplicationContext(), "提交失败，请稍后再试", Toast.LENGTH_SHORT).show();
		}
	}
}
