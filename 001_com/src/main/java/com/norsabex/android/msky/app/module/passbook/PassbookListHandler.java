package com.norsabex.android.msky.app.module.passbook;

import android.os.Handler;
import android.os.Message;

import com.braranor.android.lib.common.storage.adapter.PassbookBean;

import java.util.Collections;

/**
 * PassbookListActivity's handler: 9556 carries one pass built by PassbookGenerateThread (or null),
 * which replaces the shown pass equal to it (same ticket, coupon and user); 9555 comes once every
 * pass is built and sorts the list.
 */
class PassbookListHandler extends Handler {
    private final PassbookListActivity activity;

    PassbookListHandler(PassbookListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 9556) {
            PassbookBean passbook = (PassbookBean) msg.obj;
            if (passbook != null) {
                activity.passbookList.remove(passbook);
                activity.passbookList.add(passbook);
            }
        } else if (msg.what == 9555) {
            Collections.sort(activity.passbookList);
        }
        activity.adapter.notifyDataSetChanged();
    }
}
