package com.norsabex.android.msky.app.module.passbook;

import android.content.DialogInterface;

import com.braranor.android.lib.common.storage.adapter.PassbookBean;
import com.braranor.android.lib.common.storage.adapter.SqliteActivityAdapter;

/**
 * The delete dialog's confirm button: deletes the shown pass from the stored passes (its ticket
 * number, coupon and user are the key) and lets the screen's handler close it.
 */
class DeleteBackListener implements DialogInterface.OnClickListener
{
    private final PassbookBackActivity activity;

    DeleteBackListener(PassbookBackActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        PassbookBean stored = new PassbookBean();
        stored.setTknum(activity.passbookBean.getTknum());
        stored.setCoupon(activity.passbookBean.getCoupon());
        stored.setUsername(activity.passbookBean.getUsername());
        SqliteActivityAdapter.getInstance().deletePassbook(stored);
        activity.handler.sendEmptyMessage(1);
    }
}
