package com.norsabex.android.msky.app.module.boarding;

import com.braranor.android.lib.common.util.DialogUtils;

/** "Leave" of PrepaidSeatMap's unsaved-seats dialog: closes the page. */
class ExitCallback implements DialogUtils.OnConfirmListener {
    private final PrepaidSeatMap owner;

    ExitCallback(PrepaidSeatMap owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        owner.finish();
    }
}
