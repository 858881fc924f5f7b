package com.norsabex.android.msky.app.module.skypeas;

import android.view.View;

import com.norsabex.android.msky.app.common.util.AppUtils;

/**
 * Departure clock of SkypeasDelayGuessCardFragment (time mode 1): the time left to departure
 * shrinks by one tick each run and is shown as "距离起飞"; at zero the line is hidden.
 */
class HourCountdownTask implements Runnable {
    private final SkypeasDelayGuessCardFragment owner;

    HourCountdownTask(SkypeasDelayGuessCardFragment owner) {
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
        owner.tvGuessTimeTips.setText("距离起飞：" + AppUtils.formatDuration(owner.countdownMillis));
        owner.countdownMillis -= owner.tickIntervalMs;
        owner.handler.postDelayed(this, owner.tickIntervalMs);
    }
}
