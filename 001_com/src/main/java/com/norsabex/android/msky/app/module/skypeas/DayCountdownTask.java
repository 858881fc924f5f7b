package com.norsabex.android.msky.app.module.skypeas;

import android.view.View;

import com.norsabex.android.msky.app.common.util.AppUtils;

/**
 * Delay clock of SkypeasDelayGuessCardFragment (time mode 0): the flight's delay grows by one tick
 * each run and is shown as "航班延误时长"; a delay that is not positive hides the line.
 */
class DayCountdownTask implements Runnable {
    private final SkypeasDelayGuessCardFragment owner;

    DayCountdownTask(SkypeasDelayGuessCardFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.tvGuessTimeTips == null) {
            return;
        }
        if (owner.countdownMillis <= 0) {
            owner.tvGuessTimeTips.setVisibility(View.GONE);
            return;
        }
        owner.tvGuessTimeTips.setText("航班延误时长：" + AppUtils.formatDuration(owner.countdownMillis));
        owner.countdownMillis += owner.tickIntervalMs;
        owner.handler.postDelayed(this, owner.tickIntervalMs);
    }
}
