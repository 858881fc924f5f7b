package com.norsabex.android.msky.app.module.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.app.R;

/**
 * The underlined terms: the service terms open in the program's web page.
 */
class TermsClickListener implements View.OnClickListener {
    private final ThirdAccountBindActivity activity;

    TermsClickListener(ThirdAccountBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("url", activity.getString(R.string.base_service_note));
        bundle.putString("title", activity.getString(R.string.regist_agree_title));
        bundle.putBoolean("finishActivity", true);
        bundle.putBoolean("regist", true);
        Intent intent = new Intent();
        intent.setClassName(activity, UmeClass.WEB_VIEW);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
