package com.norsabex.android.msky.activity.airline;

import android.view.View;

/** A tab of the airline title (its tag 100 brief, 200 telephones, 400 plane types): that page is shown. */
class AirCorpTabClickListener implements View.OnClickListener {
	private final AirlineDetailActivity activity;

	AirCorpTabClickListener(AirlineDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v.getTag() instanceof Integer) {
			int type = (Integer) v.getTag();
			activity.pageType = type;
			activity.airCorpTitle.setSelectedId(type);
			AirlineDetailActivity.openPage(activity, type);
		}
	}
}
