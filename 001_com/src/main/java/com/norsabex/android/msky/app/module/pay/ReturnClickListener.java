package com.norsabex.android.msky.app.module.pay;

import android.view.View;

import com.braranor.android.lib.common.event.CommonPayEvent;

import org.greenrobot.eventbus.EventBus;

/** Title bar back of CommonPayResultActivity: the cashier page is told to close, then this page closes. */
class ReturnClickListener implements View.OnClickListener {
    private final CommonPayResultActivity activity;

    ReturnClickListener(CommonPayResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EventBus.getDefault().post(new CommonPayEvent.CommonPayCloseActivity());
        activity.finish();
    }
}
