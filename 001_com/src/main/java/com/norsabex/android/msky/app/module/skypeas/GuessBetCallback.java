package com.norsabex.android.msky.app.module.skypeas;

import android.widget.Toast;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.app.entity.s2c.data.S2cGuessBet;

/**
 * Answer of SkypeasDelayGuessCardFragment's bet (1102003): the server's message is shown, and an
 * accepted bet (status 0) reloads the card; errors are shown by OkHttpWrapper.
 */
class GuessBetCallback implements OkRequestCallBack {
    private final SkypeasDelayGuessCardFragment owner;

    GuessBetCallback(SkypeasDelayGuessCardFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (!(data instanceof S2cGuessBet) || owner.getActivity() == null) {
            return;
        }
        S2cGuessBet bet = (S2cGuessBet) data;
        if (bet.getBetStatus() == 0) {
            owner.requestGuessInfo(true);
        }
        Toast.makeText(owner.getActivity(), bet.getBetDesc(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
