package com.norsabex.android.msky.app.module.bag;

import android.view.View;

import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.norsabex.android.msky.app.entity.c2s.param.C2sSearchFlybags;
import com.norsabex.android.msky.app.entity.s2c.data.S2cFlybags;

/**
 * The search button of QueryFlyBagActivity: asks for the baggage allowance of the form's route,
 * airline and cabin (200116). The departure is the city shown on the left: the start city, or the
 * end city after an odd number of swaps (selectedSide).
 */
class SearchClickListener implements View.OnClickListener {
	private final QueryFlyBagActivity activity;

	SearchClickListener(QueryFlyBagActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		boolean swapped = activity.selectedSide % 2 == 1;
		C2sSearchFlybags c2s = new C2sSearchFlybags();
		c2s.setRdep(swapped ? activity.endCityCode : activity.startCityCode);
		c2s.setRdest(swapped ? activity.startCityCode : activity.endCityCode);
		c2s.setRairline(activity.aircorpCode);
		c2s.setRclazz(activity.cabinCode);

		OkHttpWrapper okhttp = new OkHttpWrapper(activity);
		okhttp.setCallBack(new QueryResponseCallback(activity));
		okhttp.requestWithRname(S2cFlybags.class, "200116", true, c2s, 2, "searchflybags");
	}
}
