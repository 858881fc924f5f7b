package com.norsabex.android.msky.activity.checkin;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.braranor.android.lib.common.s2c.S2cGetFFP;

/**
 * Card tapped in FFCCardListActivity (manage mode). A card without a password (status -1, 1, 3, 9,
 * 11) opens the password entry (request 100: the list reloads after it); a card that needs a
 * verification code (status 8 or its airline asks for one while it failed) opens the code dialog;
 * any other card opens its detail (FFCDetailWithFullDataActivity).
 */
class FfpItemClickListener implements AdapterView.OnItemClickListener {
	private final FFCCardListActivity activity;

	FfpItemClickListener(FFCCardListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position < 0 || position >= activity.ffpList.size()) {
			return;
		}
		S2cGetFFP ffp = activity.ffpList.get(position);
		int status = ffp.getStatus();
		if (status == -1 || status == 1 || status == 3 || status == 9 || status == 11) {
			Intent intent = new Intent(activity, FFCCardInputPasswordActivity.class);
			intent.putExtra("ifNeedVeriCode", ffp.getIfNeedVeriCode());
			intent.putExtra("fpNo", ffp.getFfpAirlineCode());
			intent.putExtra("cardnum", ffp.getFfpNo());
			intent.putExtra("cardId", ffp.getFfpId());
			activity.startActivityForResult(intent, 100);
		} else if (status == 8) {
			FFCCardListActivity.showVericodeDialog(activity, ffp, position, activity.handler);
		} else {
			Intent intent = new Intent(activity, FFCDetailWithFullDataActivity.class);
			intent.putExtra("ffpitem", ffp);
			intent.putExtra("positon", position);
			activity.startActivityForResult(intent, 200);
		}
	}
}
