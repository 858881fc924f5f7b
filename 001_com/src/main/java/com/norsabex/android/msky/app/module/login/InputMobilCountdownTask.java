package com.norsabex.android.msky.app.module.login;

import java.util.TimerTask;

/**
 * One second of the code button's count-down, on the timer's thread: while seconds are left the
 * button stays locked and shows them; at 0 the timer stops and the button is freed.
 */
class InputMobilCountdownTask extends TimerTask {
    private final InputMobilActivity activity;

    InputMobilCountdownTask(InputMobilActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.countdown == 0) {
            if (activity.countdownTimer != null) {
                activity.countdownTimer.cancel();
                activity.countdownTimer = null;
            }
            activity.getCodeBtn.setClickable(true);
            activity.timerHandler.sendEmptyMessage(1);
        } else {
            activity.countdown--;
            activity.getCodeBtn.setClickable(false);
            activity.timerHandler.sendEmptyMessage(0);
        }
    }
}
