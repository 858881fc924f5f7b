package com.norsabex.android.msky.app.module.guide;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.app.module.startup.s2c.S2cGuidePrivacyDeclaration;

/** Answer of GuidePrivacyDeclarationActivity's request: a S2cGuidePrivacyDeclaration goes to showDeclaration; errors are shown by OkHttpWrapper and bring the built-in declaration. */
class PrivacyDeclarationCallback implements OkRequestCallBack {
    private final GuidePrivacyDeclarationActivity owner;

    PrivacyDeclarationCallback(GuidePrivacyDeclarationActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cGuidePrivacyDeclaration) {
            owner.showDeclaration((S2cGuidePrivacyDeclaration) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
        owner.loadLocalDeclaration();
    }
}
