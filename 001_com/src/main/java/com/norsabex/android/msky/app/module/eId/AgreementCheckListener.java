package com.norsabex.android.msky.app.module.eId;

import android.widget.CompoundButton;

/** The user agreement's box on the eID sign-in: signing in is allowed only while it is ticked. */
class AgreementCheckListener implements CompoundButton.OnCheckedChangeListener {
    private final EIDLoginActivity activity;

    AgreementCheckListener(EIDLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.protocolAccepted = isChecked;
    }
}
