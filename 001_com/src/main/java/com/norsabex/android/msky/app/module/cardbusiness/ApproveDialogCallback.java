package com.norsabex.android.msky.app.module.cardbusiness;

import com.norsabex.android.msky.app.common.view.FFCApproveDialog;

/**
 * The first-use approval dialog of the card list: approving only closes it.
 */
class ApproveDialogCallback implements FFCApproveDialog.OnApproveListener {
    private final FFCCardListNewActivity activity;
    private final FFCApproveDialog dialog;

    ApproveDialogCallback(FFCCardListNewActivity activity, FFCApproveDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onApprove() {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
    }
}
