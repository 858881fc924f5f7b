package com.norsabex.android.msky.app.module.login;

import java.util.TimerTask;

/**
 * One second of the code button's count-down, on the timer's thread: while seconds are left the
 * button stays locked and shows them; at 0 the timer stops and the button is freed.
 */
class CountdownTask extends TimerTask {
    private final ThirdPartyAuthActivity activity;

    CountdownTask(ThirdPartyAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.countdownSeconds == 0) {
            if (activity.countdownTimer != null) {
                activity.countdownTimer.cancel();
                activity.countdownTimer = null;
            }
            activity.verificationCodeBtn.setClickable(true);
            activity.mainHandler.sendEmptyMessage(1);
        } else {
            activity.countdownSeconds--;
            activity.verificationCodeBtn.setClickable(false);
            activity.mainHandler.sendEmptyMessage(0);
        }
    }
}
