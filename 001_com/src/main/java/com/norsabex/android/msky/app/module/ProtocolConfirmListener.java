package com.norsabex.android.msky.app.module;

import android.content.DialogInterface;
import android.widget.CheckBox;

import com.braranor.android.lib.common.prefs.PreferenceUtils;

/**
 * "确定" of the start screen's user protocol dialog: the "以后不再提示" choice is stored
 * (ISSHOWUSERPRTOCOL; a ticked box keeps the dialog from showing again), the dialog closes and the
 * start goes on.
 */
class ProtocolConfirmListener implements DialogInterface.OnClickListener {
    private final SplashActivity activity;
    private final CheckBox checkBox;

    ProtocolConfirmListener(SplashActivity activity, CheckBox checkBox) {
        this.activity = activity;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PreferenceUtils.put("ISSHOWUSERPRTOCOL", checkBox.isChecked());
        dialog.dismiss();
        activity.setupAppFlow();
    }
}
