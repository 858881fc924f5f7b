package com.norsabex.android.msky.app.module.boarding;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.norsabex.android.msky.app.module.util.WebViewActivity;

/**
 * The underlined prompt under CheckSelectSeatInfoActivityNew's boarding code: opens the boarding
 * guide page when the boarding pass names one; otherwise the tap does nothing.
 */
class PromptMessageClickListener implements View.OnClickListener {
    private final CheckSelectSeatInfoActivityNew activity;

    PromptMessageClickListener(CheckSelectSeatInfoActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.ckiInfo != null && activity.ckiInfo.getBoardingPass() != null
                && !TextUtils.isEmpty(activity.ckiInfo.getBoardingPass().getGuideUrl())) {
            Intent intent = new Intent(activity, WebViewActivity.class);
            intent.putExtra("url", activity.ckiInfo.getBoardingPass().getGuideUrl());
            activity.startActivity(intent);
        }
    }
}
