package com.norsabex.android.msky.app.module.skypeas;

import android.widget.Toast;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.app.entity.s2c.data.S2cGuessBet;

/**
 * Answer of SkypeasPredictDetailActivity's bet (1102020): the server's word is shown; a placed bet
 * (status 0) reloads the detail at once.
 */
class BetResponseCallback implements OkRequestCallBack {
    private final SkypeasPredictDetailActivity activity;

    BetResponseCallback(SkypeasPredictDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (!(data instanceof S2cGuessBet)) {
            return;
        }
        S2cGuessBet bet = (S2cGuessBet) data;
        if (bet.getBetStatus() == 0) {
            activity.handler.removeCallbacks(activity.reloadTask);
            activity.handler.post(activity.reloadTask);
        }
        Toast.makeText(activity.getApplicationContext(), bet.getBetDesc(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onError(String url, Exception e, String... body) {
        Toast.makeText(activity.getApplicationContext(), "请稍后重试！", Toast.LENGTH_LONG).show();
    }
}
