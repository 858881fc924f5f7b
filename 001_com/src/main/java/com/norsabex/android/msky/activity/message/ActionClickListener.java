package com.norsabex.android.msky.activity.message;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.norsabex.android.msky.locale.AppContextHolder;

/** The title's menu button: offers to clear every message. */
class ActionClickListener implements View.OnClickListener {
	private final MessageActivityNew activity;

	ActionClickListener(MessageActivityNew activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		new AlertDialog.Builder(activity).setTitle("提示").setMessage("清空全部消息？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						AppContextHolder.clearMessages();
						MessageHandler.showMessages(activity);
					}
				}).setNegativeButton("取消", null).show();
	}
}
