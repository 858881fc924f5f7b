package com.norsabex.android.msky.app.module.skypeas;

import android.view.View;
import android.widget.TextView;

import com.braranor.android.lib.common.util.UmeDateTime;
import com.norsabex.android.msky.app.R;

/** The time left to take-off, counted down a second a tick; at zero the count is hidden. */
class TakeoffCountdownRunnable implements Runnable {
    private final SkypeasPredictDetailActivity activity;

    TakeoffCountdownRunnable(SkypeasPredictDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.postDelayed(this, activity.tickInterval);
        activity.countdownTime = activity.countdownTime - 1000;
        TextView text = (TextView) activity.detailHeader.findViewById(R.id.tv_flight_timecounting);
        if (activity.countdownTime > 0) {
            text.setText(UmeDateTime.skypeasCenterTimeCounting(activity.countdownTime));
        } else {
            activity.handler.removeCallbacks(this);
            text.setVisibility(View.GONE);
        }
    }
}
