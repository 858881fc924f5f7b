package com.norsabex.android.msky.activity.skypeas;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.hx.msky.mob.p1.s2c.data.SkypeasFlightInfo;

/** A recommended flight was tapped: its prediction page opens (issueId and the flight). */
class HomeItemClickListener implements AdapterView.OnItemClickListener {
	private final SkypeasPredictHomeActivity activity;

	HomeItemClickListener(SkypeasPredictHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int index = position;
		if (parent instanceof ListView) {
			index -= ((ListView) parent).getHeaderViewsCount();
		}
		if (activity.recommends == null || index < 0 || index >= activity.recommends.size()) {
			return;
		}
		SkypeasFlightInfo flight = activity.recommends.get(index);
		Intent intent = new Intent(activity, SkypeasPredictDetailActivity.class);
		intent.putExtra("issueId", flight.getIssueId());
		intent.putExtra("flightInfo", flight);
		activity.startActivity(intent);
	}
}
