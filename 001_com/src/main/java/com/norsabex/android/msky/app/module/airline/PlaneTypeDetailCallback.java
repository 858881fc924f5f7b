package com.norsabex.android.msky.app.module.airline;

import android.os.Bundle;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.app.entity.s2c.data.S2cAirCorpTypeDetail;

/**
 * Answer of the plane type detail request (100043), handed to the screen under "data" to load the
 * plane's picture. Errors are shown by OkHttpWrapper itself.
 */
class PlaneTypeDetailCallback implements OkRequestCallBack
{
    private final PlaneTypeImageActivity activity;

    PlaneTypeDetailCallback(PlaneTypeImageActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body)
    {
        if (data instanceof S2cAirCorpTypeDetail)
        {
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", (S2cAirCorpTypeDetail) data);
            activity.handleTypeDetail(bundle);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body)
    {
    }
}
