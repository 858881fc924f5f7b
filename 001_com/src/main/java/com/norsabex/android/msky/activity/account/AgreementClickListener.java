package com.norsabex.android.msky.activity.account;

import android.content.Intent;
import android.view.View;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.util.WebViewActivity;

/**
 * The user agreement link of the log-in screen: opens the agreement page.
 */
class AgreementClickListener implements View.OnClickListener {

    private final LoginActivity activity;

    AgreementClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("url", activity.getString(R.string.base_service_note));
        intent.putExtra("title", activity.getString(R.string.register_seven));
        activity.startActivity(intent);
    }
}
