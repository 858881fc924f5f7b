package com.norsabex.android.msky.activity.passbook;

import android.content.DialogInterface;

import com.braranor.android.lib.common.storage.adapter.PassbookBean;
import com.braranor.android.lib.common.storage.adapter.SqliteActivityAdapter;

/**
 * The delete dialog's confirm button of PassbookActivity: deletes the shown pass from the stored
 * passes (its ticket number, coupon and user are the key), tells the caller (result 1) and closes.
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener {
	private final PassbookActivity activity;

	DeleteConfirmListener(PassbookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		PassbookBean stored = new PassbookBean();
		stored.setTknum(activity.passbook.getTknum());
		stored.setCoupon(activity.passbook.getCoupon());
		stored.setUsername(activity.passbook.getUsername());
		SqliteActivityAdapter.getInstance().deletePassbook(stored);
		activity.setResult(1);
		activity.finish();
	}
}
