package com.norsabex.android.msky.app.module.skypeas;

/** The bet dialog's choice (predicted time, peas staked) is sent as the user's bet. */
class BetSelectHandler implements SkypeasPredictDetailActivity.BetSelectListener {
    private final SkypeasPredictDetailActivity activity;

    BetSelectHandler(SkypeasPredictDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBetSelected(int time, long peas) {
        activity.submitBet(time, peas);
    }
}
