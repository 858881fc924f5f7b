package com.norsabex.android.msky.app.module.homepage.fragment;

import android.content.Intent;

import com.braranor.android.lib.common.util.DialogUtil2;

/** "去认证" of HomeMineFragment's card-pack dialog: opens the account (certificate) list to authenticate. */
class GoAuthListener implements DialogUtil2.OnOkListener {
    private final HomeMineFragment fragment;

    GoAuthListener(HomeMineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onclick() {
        Intent intent = new Intent();
        fragment.prepareAccountListIntent(intent);
        fragment.startActivity(intent);
    }
}
