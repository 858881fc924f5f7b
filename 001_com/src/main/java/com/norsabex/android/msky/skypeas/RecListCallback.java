package com.norsabex.android.msky.skypeas;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.skypeas.s2c.S2cSkypeasRecList;

/**
 * Answer of SkypeasGuessCenterActivity's recommendation request (1102022): the recommended flights
 * replace the rows of the no-journey predict panel; errors are shown by OkHttpWrapper.
 */
class RecListCallback implements OkRequestCallBack {
    private final SkypeasGuessCenterActivity owner;

    RecListCallback(SkypeasGuessCenterActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cSkypeasRecList && ((S2cSkypeasRecList) data).getRecommends() != null
                && owner.predictNoTravelLayout != null) {
            owner.fillRecommendList(((S2cSkypeasRecList) data).getRecommends(), owner.predictNoTravelLayout);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
