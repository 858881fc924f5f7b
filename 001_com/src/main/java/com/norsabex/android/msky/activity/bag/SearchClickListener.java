package com.norsabex.android.msky.activity.bag;

import android.view.View;

import com.norsabex.android.msky.app.entity.c2s.param.C2sSearchFlybags;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;

/** The search button of QueryFlyBagActivity: the baggage allowance of the form's route, airline and cabin (200116). */
class SearchClickListener implements View.OnClickListener {
	private final QueryFlyBagActivity activity;

	SearchClickListener(QueryFlyBagActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		C2sSearchFlybags input = new C2sSearchFlybags();
		input.setRdep(activity.startCity);
		input.setRdest(activity.endCity);
		input.setRairline(activity.aircorpCode);
		input.setRclazz(activity.cabinCode);
		activity.doBusiness(new BusinessRequest("searchflybags", "200116", input, 2), new BusinessCallback(116,
				activity.getString(com.norsabex.android.msky.R.string.txt_flybag_sending),
				"com.norsabex.android.msky.airline.s2c.S2cFlybags", activity.searchHandler));
	}
}
