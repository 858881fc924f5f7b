package com.norsabex.android.msky.app.module.boarding;

import android.content.DialogInterface;

/** OK of CheckInfoInterListActivity's error dialog (the server found no trips): the list closes. */
class ActivitiesErrorListener implements DialogInterface.OnClickListener {
    private final CheckInfoInterListActivity activity;

    ActivitiesErrorListener(CheckInfoInterListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
