package com.norsabex.android.msky.app.module.account;

import com.norsabex.android.msky.user.account.dialog.RecommendNameDialog;

/**
 * The recommended-nickname dialog of AccountChangeInfoActivity: taking the recommendation sends it
 * (300342), keeping one's own nickname sends that one forced, asking for another sends the own one
 * again for a new recommendation.
 */
class RecommendDialogListener implements RecommendNameDialog.RecommendNameListener {
    private final AccountChangeInfoActivity activity;

    RecommendDialogListener(AccountChangeInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.updateNickname(0, activity.nameEdit.getText().toString());
    }

    @Override
    public void onCancel() {
        activity.updateNickname(1, activity.nameEdit.getText().toString());
    }

    @Override
    public void onConfirm(String name) {
        activity.updateNickname(0, name);
    }
}
