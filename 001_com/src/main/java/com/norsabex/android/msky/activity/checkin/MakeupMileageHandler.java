package com.norsabex.android.msky.activity.checkin;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.norsabex.android.msky.checkin.checkin.s2c.S2cMakeupMileage;
import com.norsabex.android.msky.dialog.DialogUtil;

/**
 * Answer to FFCManualMakeupMileage's makeup request (1101072, mode 1): code 1 asks (through
 * resultHandler) whether to look at the makeup records; any other code shows the server's text.
 */
class MakeupMileageHandler extends Handler {
	private final FFCManualMakeupMileage activity;

	MakeupMileageHandler(FFCManualMakeupMileage activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Object data = msg.getData() == null ? null : msg.getData().getSerializable("data");
		if (!(data instanceof S2cMakeupMileage)) {
			return;
		}
		S2cMakeupMileage result = (S2cMakeupMileage) data;
		if (result.getResultCode() == 1) {
			DialogUtil.showDialog(activity, activity.resultHandler, "补登成功", "可返回\"补登记录\"列表查看",
					"返回查看", "继续添加", 1);
		} else {
			new AlertDialog.Builder(activity).setTitle("补登里程").setMessage(result.getResultMsg())
					.setPositiveButton("确定", activity.confirmListener).setCancelable(false).show();
		}
	}
}
