package com.norsabex.android.msky.skypeas;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.skypeas.s2c.S2cGuessBet;

/**
 * Answer of SkypeasGuessCenterActivity's bet (1102003): once taken, the centre is loaded again for
 * the current activity; errors are shown by OkHttpWrapper.
 */
class BetCallback implements OkRequestCallBack {
    private final SkypeasGuessCenterActivity owner;

    BetCallback(SkypeasGuessCenterActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cGuessBet) {
            owner.requestGuessCenter(owner.activityId);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
