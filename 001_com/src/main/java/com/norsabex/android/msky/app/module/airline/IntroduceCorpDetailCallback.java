package com.norsabex.android.msky.app.module.airline;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.app.entity.s2c.data.S2cAirCorpDetail;

/** Answer of AirlineDetailIndroduceFragment's request: a S2cAirCorpDetail goes to showCorpDetail; errors are shown by OkHttpWrapper. */
class IntroduceCorpDetailCallback implements OkRequestCallBack {
    private final AirlineDetailIndroduceFragment owner;

    IntroduceCorpDetailCallback(AirlineDetailIndroduceFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cAirCorpDetail) {
            owner.showCorpDetail((S2cAirCorpDetail) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
