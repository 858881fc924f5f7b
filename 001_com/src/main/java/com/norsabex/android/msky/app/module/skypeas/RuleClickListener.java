package com.norsabex.android.msky.app.module.skypeas;

import android.content.Intent;
import android.view.View;

import com.norsabex.android.msky.business.WebViewActivity;

/** The rule entry: the prediction rules page (introUrl). */
class RuleClickListener implements View.OnClickListener {
    private final SkypeasPredictDetailActivity activity;

    RuleClickListener(SkypeasPredictDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("url", activity.introUrl);
        intent.putExtra("title", "全民预测规则");
        activity.startActivity(intent);
    }
}
