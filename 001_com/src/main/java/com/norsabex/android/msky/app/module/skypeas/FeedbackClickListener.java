package com.norsabex.android.msky.app.module.skypeas;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.norsabex.android.msky.business.WebViewActivity;

/**
 * The feedback entry: the feedback page of the user's order (feedBackUrl?orderId=...), once a
 * detail with an order has loaded; before that a retry hint.
 */
class FeedbackClickListener implements View.OnClickListener {
    private final SkypeasPredictDetailActivity activity;

    FeedbackClickListener(SkypeasPredictDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.predictDetail == null || activity.predictDetail.getOrderDetail() == null) {
            Toast.makeText(activity.getApplicationContext(), "请稍后重试！", Toast.LENGTH_LONG).show();
            return;
        }
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("url", activity.feedBackUrl + "?orderId=" + activity.predictDetail.getOrderDetail().getOrderId());
        intent.putExtra("title", "用户反馈");
        activity.startActivity(intent);
    }
}
