package com.norsabex.android.msky.activity.message;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.norsabex.android.msky.locale.AppContextHolder;

/** A long press on a message offers to delete it. */
class MessageLongClickListener implements AdapterView.OnItemLongClickListener {
	private final MessageActivityNew activity;

	MessageLongClickListener(MessageActivityNew activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (!(item instanceof Bundle)) {
			return false;
		}
		final long messageId = ((Bundle) item).getLong("message_id");
		new AlertDialog.Builder(activity).setTitle("提示").setMessage("删除这条消息？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						AppContextHolder.removeMessage(messageId);
						MessageHandler.showMessages(activity);
					}
				}).setNegativeButton("取消", null).show();
		return true;
	}
}
