package com.norsabex.android.msky.app.module.bag;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import java.util.Arrays;

/**
 * The cabin of QueryFlyBagActivity: a choice of economy (Y), business (C) and first (F); the
 * chosen name is shown and its code searched.
 */
class CabinClickListener implements View.OnClickListener {
	static final String[] CODES = {"Y", "C", "F"};
	static final String[] NAMES = {"经济舱", "公务舱", "头等舱"};

	private final QueryFlyBagActivity activity;

	CabinClickListener(QueryFlyBagActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int checked = Arrays.asList(CODES).indexOf(activity.cabinCode);
		new AlertDialog.Builder(activity).setSingleChoiceItems(NAMES, checked, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				activity.cabinCode = CODES[which];
				activity.cabinText.setText(NAMES[which]);
				dialog.dismiss();
			}
		}).show();
	}
}
