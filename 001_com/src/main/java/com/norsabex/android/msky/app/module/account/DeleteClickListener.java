package com.norsabex.android.msky.app.module.account;

import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.braranor.android.lib.common.util.DialogUtils;
import com.norsabex.android.msky.app.R;

/**
 * "删除" in the title bar of an existing certificate (AddCertVerifiedDetailActivity): asks, and on OK
 * deletes it (300349).
 */
class DeleteClickListener implements View.OnClickListener {
	private final AddCertVerifiedDetailActivity activity;

	DeleteClickListener(AddCertVerifiedDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		DialogUtils.showDialog(activity, activity.getString(R.string.tip),
				activity.getString(R.string.account_add_delete_des),
				activity.getString(R.string.dialog_ok), activity.getString(R.string.dialog_cancel),
				new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(MaterialDialog dialog, DialogAction which) {
						activity.deleteCert();
					}
				}, null);
	}
}
