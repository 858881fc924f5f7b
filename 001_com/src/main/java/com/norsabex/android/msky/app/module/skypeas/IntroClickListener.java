package com.norsabex.android.msky.app.module.skypeas;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.norsabex.android.msky.app.module.util.WebViewActivity;

/**
 * "旅豆介绍" of SkypeasCenterActivity's title bar opens the introduction page the server named; with
 * none yet, the tap does nothing.
 */
class IntroClickListener implements View.OnClickListener {
    private final SkypeasCenterActivity activity;

    IntroClickListener(SkypeasCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(activity.introUrl)) {
            return;
        }
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("url", activity.introUrl);
        intent.putExtra("title", "旅豆介绍");
        activity.startActivity(intent);
    }
}
