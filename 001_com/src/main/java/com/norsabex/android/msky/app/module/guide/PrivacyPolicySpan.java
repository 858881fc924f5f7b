package com.norsabex.android.msky.app.module.guide;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.braranor.android.lib.common.util.UmeClass;

/** The link "隐私政策" in the declaration: opens its page (GuidePrivacyDeclarationActivity.privacyPolicyUrl) in the web screen. */
class PrivacyPolicySpan extends ClickableSpan {
    private final GuidePrivacyDeclarationActivity activity;

    PrivacyPolicySpan(GuidePrivacyDeclarationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent();
        intent.setClassName(activity, UmeClass.WEB_VIEW);
        intent.putExtra("url", activity.privacyPolicyUrl);
        activity.startActivity(intent);
    }
}
