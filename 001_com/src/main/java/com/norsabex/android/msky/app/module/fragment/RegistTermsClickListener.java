package com.norsabex.android.msky.app.module.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.app.R;

/**
 * The underlined terms: the service terms open in the program's web page.
 */
class RegistTermsClickListener implements View.OnClickListener {
    private final InputPhoneNumFragment fragment;

    RegistTermsClickListener(InputPhoneNumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("url", fragment.hostContext.getString(R.string.base_service_note));
        bundle.putString("title", fragment.hostContext.getString(R.string.regist_agree_title));
        bundle.putBoolean("finishActivity", true);
        bundle.putBoolean("regist", true);
        Intent intent = new Intent();
        intent.setClassName(fragment.hostContext, UmeClass.WEB_VIEW);
        intent.putExtras(bundle);
        fragment.startActivity(intent);
    }
}
