package com.norsabex.android.msky.app.module.account;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * OK in the tip about an unusual passport number (AddCertVerifiedDetailActivity): the certificate is sent (added, or updated when it has an id).
 */
class PassportTipListener implements MaterialDialog.SingleButtonCallback {
	private final AddCertVerifiedDetailActivity activity;

	PassportTipListener(AddCertVerifiedDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(MaterialDialog dialog, DialogAction which) {
		activity.submitCert();
	}
}
