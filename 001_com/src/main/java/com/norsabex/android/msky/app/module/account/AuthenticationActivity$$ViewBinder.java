/*
 * Looks up the five views of the authentication screen in the given source and stores each in the
 * matching field of the target activity. It also attaches click listeners to the code-request and
 * submit buttons. bind must run before the activity touches any of those fields, and unbind sets
 * the same five fields back to null so the activity no longer holds the views.
 */
package com.norsabex.android.msky.app.module.account;

import android.view.View;

import butterknife.ButterKnife;

import com.norsabex.android.msky.app.R;

public class AuthenticationActivity$$ViewBinder<T extends AuthenticationActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the description string when the id is
        // absent, so a layout missing any of these ids stops binding at that view.
        view = finder.findRequiredView(source, R.id.common_toolbar, "field 'titleBar'");
        target.titleBar = finder.castView(view, R.id.common_toolbar, "field 'titleBar'");
        view = finder.findRequiredView(source, R.id.phone_tv, "field 'phoneTv'");
        target.phoneTv = finder.castView(view, R.id.phone_tv, "field 'phoneTv'");
        view = finder.findRequiredView(source, R.id.authcode_bt, "field 'authcodeBt' and method 'onClick'");
        target.authcodeBt = finder.castView(view, R.id.authcode_bt, "field 'authcodeBt'");
        view.setOnClickListener(new AuthCodeClickListener(this, target));
        view = finder.findRequiredView(source, R.id.authcode_et, "field 'authcodeEt'");
        target.authcodeEt = finder.castView(view, R.id.authcode_et, "field 'authcodeEt'");
        view = finder.findRequiredView(source, R.id.submit_bt, "field 'submitBt' and method 'onClick'");
        target.submitBt = finder.castView(view, R.id.submit_bt, "field 'submitBt'");
        view.setOnClickListener(new SubmitClickListener(this, target));
    }

    @Override public void unbind(T target) {
        target.titleBar = null;
        target.phoneTv = null;
        target.authcodeBt = null;
        target.authcodeEt = null;
        target.submitBt = null;
    }
}
