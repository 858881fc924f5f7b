package com.norsabex.android.msky.activity.skypeas;

import android.content.Intent;

import cn.hx.msky.mob.p1.s2c.data.S2cSkypeasRecordList;

import com.norsabex.android.msky.activity.fragment.ItemClickListener;

/** A tapped prediction record opens that prediction's details by its issue id. */
class PredictRecordClickListener implements ItemClickListener {
	private final SkypeasGuessRecordActivity activity;
	private final S2cSkypeasRecordList recordList;

	PredictRecordClickListener(SkypeasGuessRecordActivity activity, S2cSkypeasRecordList recordList) {
		this.activity = activity;
		this.recordList = recordList;
	}

	@Override
	public void onItemClick(int position) {
		if (recordList.getPredictRecord() == null || position < 0 || position >= recordList.getPredictRecord().size()) {
			return;
		}
		Intent intent = new Intent(activity, SkypeasPredictDetailActivity.class);
		intent.putExtra("issueId", recordList.getPredictRecord().get(position).getIssueId());
		activity.startActivity(intent);
	}
}
