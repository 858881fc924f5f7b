package com.norsabex.android.msky.activity.flightstatus;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import com.norsabex.android.msky.app.entity.c2s.param.C2sAddAttention;

/** A long press on a followed flight offers to stop following it (the server is told first). */
class AttentionItemLongClickListener implements AdapterView.OnItemLongClickListener {
	private final FlightAttentionListActivity activity;

	AttentionItemLongClickListener(FlightAttentionListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
		if (activity.attentionList == null || position < 0 || position >= activity.attentionList.size()) {
			return false;
		}
		final C2sAddAttention attention = activity.attentionList.get(position);
		new AlertDialog.Builder(activity).setTitle("提示").setMessage("确定取消关注" + attention.getRflightno() + "？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.selectedPosition = position;
						activity.cancelSubscription(attention.getRflightno(), attention.getRflightdate(),
								attention.getRfromcity(), attention.getRtocity());
					}
				}).setNegativeButton("取消", null).show();
		return true;
	}
}
