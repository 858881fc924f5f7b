package com.norsabex.android.msky.activity.account;

import android.view.View;

/**
 * "绑定" button: the first tap shows the account and password fields with "完成"; later taps bind as
 * "完成" does.
 */
class BindClickListener implements View.OnClickListener {

    private final ThirdAccountBindActivity activity;

    BindClickListener(ThirdAccountBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.firstLaunch) {
            activity.firstLaunch = false;
            activity.accountInput.setVisibility(View.VISIBLE);
            activity.pwdInput.setVisibility(View.VISIBLE);
            activity.completeButton.setVisibility(View.VISIBLE);
            activity.completeButton.setEnabled(activity.accountValid && activity.pwdValid);
            activity.accountInput.requestFocus();
        } else {
            new BindSubmitListener(activity).onClick(v);
        }
    }
}
