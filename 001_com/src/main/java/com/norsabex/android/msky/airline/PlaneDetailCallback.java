package com.norsabex.android.msky.airline;

import android.os.Bundle;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.airline.s2c.S2cAirCorpTypeDetail;

/**
 * Answer of the plane type detail request (100043), handed to the screen under "data" to load the
 * plane's picture. Errors are shown by OkHttpWrapper itself.
 */
class PlaneDetailCallback implements OkRequestCallBack
{
    private final PlaneTypeImageActivity activity;

    PlaneDetailCallback(PlaneTypeImageActivity activity)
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
            activity.loadPlaneImage(bundle);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body)
    {
    }
}
