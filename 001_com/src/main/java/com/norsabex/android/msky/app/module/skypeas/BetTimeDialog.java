package com.norsabex.android.msky.app.module.skypeas;

import android.content.Context;

import com.norsabex.android.msky.skypeas.PredictBetTimeDialog;

/**
 * The prediction's bet dialog (time range, stake step, starting stake, rule and description texts):
 * the skypeas part's bet time dialog, its choice handed to a BetSelectListener.
 */
class BetTimeDialog extends PredictBetTimeDialog {

    BetTimeDialog(Context context, int startTime, int endTime, int stepPeas, int defaultPeas, int selectedTime,
            String betRule, String betDescription) {
        super(context, startTime, endTime, stepPeas, defaultPeas, selectedTime, betRule, betDescription);
    }

    void setBetSelectListener(final SkypeasPredictDetailActivity.BetSelectListener listener) {
        setCallback(new com.norsabex.android.msky.skypeas.SkypeasPredictDetailActivity.OnPredictTimeListener() {
            @Override
            public void onPredictTimeSelected(int delayTime, long betPeas) {
                listener.onBetSelected(delayTime, betPeas);
            }
        });
    }
}
