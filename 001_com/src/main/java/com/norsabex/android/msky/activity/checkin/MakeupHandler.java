package com.norsabex.android.msky.activity.checkin;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.norsabex.android.msky.checkin.checkin.s2c.S2cMakeupMileage;
import com.norsabex.android.msky.dialog.DialogUtil;

import cn.hx.msky.mob.p1.s2c.data.S2cGetMileageList;

/**
 * Answers to FFCCardMakeupMileage's requests. Id 0 is the list of flights open for automatic
 * makeup: it replaces the list, which then shows, and the mileage layout or the empty layout
 * shows by whether it holds flights. Ids index * 100 + 1 are makeup results: code 1 asks (through
 * resultHandler) whether to look at the makeup records, any other code shows the server's text.
 */
class MakeupHandler extends Handler {
	private final FFCCardMakeupMileage activity;

	MakeupHandler(FFCCardMakeupMileage activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Object data = msg.getData() == null ? null : msg.getData().getSerializable("data");
		if (msg.what == 0) {
			activity.flights.clear();
			if (data instanceof S2cGetMileageList && ((S2cGetMileageList) data).getList() != null) {
				activity.flights.addAll(((S2cGetMileageList) data).getList());
			}
			activity.listView.setVisibility(View.VISIBLE);
			activity.adapter.notifyDataSetChanged();
			boolean any = !activity.flights.isEmpty();
			activity.mileageLayout.setVisibility(any ? View.VISIBLE : View.GONE);
			activity.emptyLayout.setVisibility(any ? View.GONE : View.VISIBLE);
		} else if (msg.what % 100 == 1 && data instanceof S2cMakeupMileage) {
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
}
