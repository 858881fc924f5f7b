package com.norsabex.android.msky.app.module.account;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * OK in the confirmation of the entered certificate (AddCertVerifiedDetailActivity): the certificate is sent (added, or updated when it has an id).
 */
class SubmitConfirmListener implements MaterialDialog.SingleButtonCallback {
	private final AddCertVerifiedDetailActivity activity;

	SubmitConfirmListener(AddCertVerifiedDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(MaterialDialog dialog, DialogAction which) {
		activity.submitCert();
	}
}
