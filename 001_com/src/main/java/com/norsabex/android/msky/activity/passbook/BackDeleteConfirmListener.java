package com.norsabex.android.msky.activity.passbook;

import android.content.DialogInterface;

import com.braranor.android.lib.common.storage.adapter.PassbookBean;
import com.braranor.android.lib.common.storage.adapter.SqliteActivityAdapter;

/**
 * The delete dialog's confirm button: deletes the shown pass from the stored passes (its ticket
 * number, coupon and user are the key) and lets the screen's handler close it.
 */
class BackDeleteConfirmListener implements DialogInterface.OnClickListener
{
    private final PassbookBackActivity activity;

    BackDeleteConfirmListener(PassbookBackActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        PassbookBean stored = new PassbookBean();
        stored.setTknum(activity.passbook.getTknum());
        stored.setCoupon(activity.passbook.getCoupon());
        stored.setUsername(activity.passbook.getUsername());
        SqliteActivityAdapter.getInstance().deletePassbook(stored);
        activity.handler.sendEmptyMessage(1);
    }
}
