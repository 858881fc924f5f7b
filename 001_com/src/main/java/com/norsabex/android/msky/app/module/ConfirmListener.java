package com.norsabex.android.msky.app.module;

import android.content.DialogInterface;
import android.widget.CheckBox;

import com.braranor.android.lib.common.prefs.PreferenceUtils;

/**
 * "确定" of the user protocol dialog: the "以后不在提示" choice is stored (ISSHOWUSERPRTOCOL; a ticked
 * box keeps the dialog from showing again), the dialog closes and the link is opened.
 */
class ConfirmListener implements DialogInterface.OnClickListener {
    private final OpenURLActivity activity;
    private final CheckBox checkBox;

    ConfirmListener(OpenURLActivity activity, CheckBox checkBox) {
        this.activity = activity;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PreferenceUtils.put("ISSHOWUSERPRTOCOL", checkBox.isChecked());
        dialog.dismiss();
        activity.openFromUri();
    }
}
