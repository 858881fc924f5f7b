package com.norsabex.android.msky.activity.checkin;

import android.view.View;
import android.widget.AdapterView;

import com.braranor.android.lib.common.s2c.S2cGetFFP;

/** Card tapped in FFCCardListActivity's choosing mode: its type (airline name) and number go back to the caller. */
class FfpSelectListener implements AdapterView.OnItemClickListener {
	private final FFCCardListActivity activity;

	FfpSelectListener(FFCCardListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position < 0 || position >= activity.ffpList.size()) {
			return;
		}
		S2cGetFFP ffp = activity.ffpList.get(position);
		activity.finishWithCard(ffp.getCardType() != null ? ffp.getCardType() : ffp.getFfpAirlineName(), ffp.getFfpNo());
	}
}
