package com.norsabex.android.msky.user.command;

import android.view.View;

/** OK of a notice (type 2): the notice only closes. */
class AlertOkListener implements View.OnClickListener {
    private final InputCommandActivity activity;

    AlertOkListener(InputCommandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
