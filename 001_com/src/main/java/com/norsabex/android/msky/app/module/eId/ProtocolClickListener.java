package com.norsabex.android.msky.app.module.eId;

import android.content.Intent;
import android.view.View;

/** The user agreement's name on the eID sign-in: the agreement opens. */
class ProtocolClickListener implements View.OnClickListener {
    private final EIDLoginActivity activity;

    ProtocolClickListener(EIDLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, EIDProtocolActivity.class));
    }
}
