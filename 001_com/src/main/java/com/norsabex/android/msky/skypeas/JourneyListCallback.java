package com.norsabex.android.msky.skypeas;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.skypeas.s2c.S2cSkypeasRecList;

/** Answer of SkypeasGuessJourneyListActivity's request: a S2cSkypeasRecList goes to showJourneyList; errors are shown by OkHttpWrapper. */
class JourneyListCallback implements OkRequestCallBack {
    private final SkypeasGuessJourneyListActivity owner;

    JourneyListCallback(SkypeasGuessJourneyListActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cSkypeasRecList) {
            owner.showJourneyList((S2cSkypeasRecList) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
