package com.norsabex.android.msky.app.module.virtualcabin;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.business.WebViewActivity;

/**
 * The help icon of CkiNonSupportActivity's title bar: opens the seat map answer's feedback page, as
 * CkiLiveSeatMapRecordsActivity's icon does. Before the answer, or without a feedback URL, nothing opens.
 */
class HelpClickListener implements View.OnClickListener {
    private final CkiNonSupportActivity activity;

    HelpClickListener(CkiNonSupportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.emptyCabinResponse != null && !TextUtils.isEmpty(activity.emptyCabinResponse.getFeedbackUrl())) {
            Intent intent = new Intent(activity, WebViewActivity.class);
            intent.putExtra("url", activity.emptyCabinResponse.getFeedbackUrl());
            intent.putExtra("title", activity.getString(R.string.magic_non_support_support));
            activity.startActivity(intent);
        }
    }
}
