package com.norsabex.android.msky.app.module.pay;

import com.braranor.android.lib.common.util.UmeDateTime;
import com.norsabex.android.msky.app.R;

/**
 * One tick of CommonPayActivity's payment countdown: shows the time left and posts itself again
 * after countdownInterval; once the time is used up it stops and tells the timeout handler.
 */
class CountdownRunnable implements Runnable {
    private final CommonPayActivity activity;

    CountdownRunnable(CommonPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.timeoutMillis >= 0) {
            activity.tvPayCounting.setText(activity.getString(R.string.common_pay_timecounting)
                    + UmeDateTime.skypeasCenterTimeCounting(activity.timeoutMillis));
            activity.timeoutMillis -= activity.countdownInterval;
            activity.handler.postDelayed(this, activity.countdownInterval);
        } else {
            activity.handler.removeCallbacks(this);
            activity.timeoutHandler.sendEmptyMessage(TimeoutHandler.TIMEOUT);
        }
    }
}
