package com.norsabex.android.msky.app.module.skypeas;

import android.widget.Toast;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.app.entity.s2c.data.S2cPredictBetInit;

/**
 * Answer of SkypeasPredictDetailActivity's bet limits (1102019): the time range, the rule texts and
 * the stakes the dialog offers (from the minimum bet up to the user's peas or the maximum, the
 * smaller). Fewer peas than the minimum bet disable the predict button; after a tap on it the bet
 * dialog opens.
 */
class BetInitResponseCallback implements OkRequestCallBack {
    private final SkypeasPredictDetailActivity activity;

    BetInitResponseCallback(SkypeasPredictDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (!(data instanceof S2cPredictBetInit)) {
            return;
        }
        S2cPredictBetInit init = (S2cPredictBetInit) data;
        activity.startTime = init.getMinTime();
        activity.endTime = init.getMaxTime();
        activity.betRule = init.getBonusDesc();
        activity.betDescription = init.getWinDesc();
        activity.stepPeas = (int) init.getMinPeas();
        activity.minPeas = (int) init.getUserPeas();
        activity.maxPeas = (int) init.getMaxPeas();
        if (init.getUserPeas() < init.getMinPeas()) {
            activity.doPredictButton.setText("旅豆不足，无法预测");
            activity.doPredictButton.setEnabled(false);
        } else if (activity.predictClicked) {
            activity.showBetDialog();
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
        Toast.makeText(activity.getApplicationContext(), "请稍后重试！", Toast.LENGTH_LONG).show();
    }
}
