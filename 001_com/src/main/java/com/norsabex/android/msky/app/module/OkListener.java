package com.norsabex.android.msky.app.module;

import android.content.DialogInterface;

import com.braranor.android.lib.common.storage.PrefStore;

/** "确定" of the Huawei first-start notice: it is not shown again ("magic_started") and the link is opened. */
class OkListener implements DialogInterface.OnClickListener {
    private final OpenURLActivity activity;

    OkListener(OpenURLActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PrefStore.putBoolean("magic_started", true);
        activity.openFromUri();
    }
}
