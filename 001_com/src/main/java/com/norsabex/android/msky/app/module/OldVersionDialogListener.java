package com.norsabex.android.msky.app.module;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/** "确定" of the old-version notice: the system's uninstall screen for the old program opens. */
class OldVersionDialogListener implements DialogInterface.OnClickListener {
    private final SplashActivity activity;

    OldVersionDialogListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:com.norsabex.android.msky")));
    }
}
