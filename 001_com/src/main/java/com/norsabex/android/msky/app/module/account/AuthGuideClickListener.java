package com.norsabex.android.msky.app.module.account;

import android.view.View;

/**
 * Click on the view that AccountListActivity$$ViewBinder binds to jumpToAuthQuestionAndAnswer: hands the click to the screen.
 */
class AuthGuideClickListener implements View.OnClickListener {
    private final AccountListActivity target;

    AuthGuideClickListener(AccountListActivity$$ViewBinder<?> binder, AccountListActivity target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        target.jumpToAuthQuestionAndAnswer();
    }
}
