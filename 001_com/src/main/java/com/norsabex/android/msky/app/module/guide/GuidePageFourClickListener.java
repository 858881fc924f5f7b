package com.norsabex.android.msky.app.module.guide;

import android.content.Intent;
import android.view.View;

import com.braranor.android.lib.common.app.AppSession;
import com.norsabex.android.msky.app.module.SplashActivity;
import com.norsabex.android.msky.app.module.startup.GuidePrivacyDeclarationActivity;

/**
 * A tap on the last guide page of the older start screen: when a privacy declaration is required it
 * opens (request 100, answered in GuidePageFour.onActivityResult); otherwise the guide closes and the
 * start goes on (registration, then home).
 */
class GuidePageFourClickListener implements View.OnClickListener {
    private final GuidePageFour page;

    GuidePageFourClickListener(GuidePageFour page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if (AppSession.needPrivacyDeclaration) {
            page.startActivityForResult(new Intent(page.getActivity(), GuidePrivacyDeclarationActivity.class), 100);
        } else {
            SplashActivity splash = (SplashActivity) page.getActivity();
            splash.hideViewPager();
            splash.checkAppUpdate();
        }
    }
}
