package com.norsabex.android.msky.skypeas;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * A tapped journey goes back to the guess center as "activityId" (its request for a result) and
 * the list closes.
 */
class JourneyItemClickListener implements AdapterView.OnItemClickListener {
	private final SkypeasGuessJourneyListActivity activity;

	JourneyItemClickListener(SkypeasGuessJourneyListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.setResult(Activity.RESULT_OK,
				new Intent().putExtra("activityId", activity.availableActivities.get(position).getActivityId()));
		activity.finish();
	}
}
