package com.norsabex.android.msky.app.module.guide;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.braranor.android.lib.common.util.UmeClass;

/** The link "用户协议" in the declaration: opens its page (GuidePrivacyDeclarationActivity.userAgreementUrl) in the web screen. */
class UserAgreementSpan extends ClickableSpan {
    private final GuidePrivacyDeclarationActivity activity;

    UserAgreementSpan(GuidePrivacyDeclarationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent();
        intent.setClassName(activity, UmeClass.WEB_VIEW);
        intent.putExtra("url", activity.userAgreementUrl);
        activity.startActivity(intent);
    }
}
