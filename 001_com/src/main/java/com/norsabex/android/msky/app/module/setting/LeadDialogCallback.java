package com.norsabex.android.msky.app.module.setting;

import android.content.Intent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.braranor.android.lib.common.event.LoginEvent;
import com.braranor.android.lib.common.util.UmeClass;

import org.greenrobot.eventbus.EventBus;

/** Confirming "skip": the home screen opens (ToHome) and JumpToHomeLogin is posted. */
class LeadDialogCallback implements MaterialDialog.SingleButtonCallback {
	private final LeadActivity activity;

	LeadDialogCallback(LeadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(MaterialDialog dialog, DialogAction which) {
		Intent intent = new Intent();
		intent.setClassName(activity, UmeClass.HOME_CONTAINER);
		intent.putExtra("ToHome", true);
		EventBus.getDefault().post(new LoginEvent.JumpToHomeLogin(true));
		activity.startActivity(intent);
	}
}
