package com.norsabex.android.msky.app.module.myjourney;

import android.content.Intent;
import android.view.View;

import com.braranor.android.lib.common.base.WebViewActivity;
import com.norsabex.android.msky.app.R;

/**
 * The underlined "order number" note opens the page explaining where the order number is found.
 */
class PnrExplainListener implements View.OnClickListener {
    private final AddTravelByPnrActivity activity;

    PnrExplainListener(AddTravelByPnrActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, WebViewActivity.class);
        intent.putExtra("url", activity.getString(R.string.order_number_explain));
        intent.putExtra("title", "订单号");
        activity.startActivity(intent);
    }
}
