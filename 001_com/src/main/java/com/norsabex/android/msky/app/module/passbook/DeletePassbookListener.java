package com.norsabex.android.msky.app.module.passbook;

import android.content.DialogInterface;

import com.braranor.android.lib.common.storage.adapter.PassbookBean;
import com.braranor.android.lib.common.storage.adapter.SqliteActivityAdapter;

/**
 * The delete dialog's confirm button of PassbookActivity: deletes the shown pass from the stored
 * passes (ticket number, coupon and user are the key) and closes the screen with result 1, as
 * PassbookBackActivity's delete does.
 */
class DeletePassbookListener implements DialogInterface.OnClickListener {
    private final PassbookActivity activity;

    DeletePassbookListener(PassbookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (activity.passbookBean != null) {
            PassbookBean stored = new PassbookBean();
            stored.setTknum(activity.passbookBean.getTknum());
            stored.setCoupon(activity.passbookBean.getCoupon());
            stored.setUsername(activity.passbookBean.getUsername());
            SqliteActivityAdapter.getInstance().deletePassbook(stored);
        }
        activity.setResult(1);
        activity.finish();
    }
}
