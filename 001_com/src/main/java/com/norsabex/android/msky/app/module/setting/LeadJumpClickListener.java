package com.norsabex.android.msky.app.module.setting;

import android.view.View;

/**
 * Click on the view that com.norsabex.android.msky.app.module.setting.LeadActivity$$ViewBinder binds to jumpToAddCerts: hands the click to the screen.
 */
class LeadJumpClickListener implements View.OnClickListener {
    private final com.norsabex.android.msky.app.module.setting.LeadActivity target;

    LeadJumpClickListener(com.norsabex.android.msky.app.module.setting.LeadActivity$$ViewBinder<?> binder, com.norsabex.android.msky.app.module.setting.LeadActivity target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        target.jumpToAddCerts();
    }
}
