package com.norsabex.android.msky.airline;

import android.os.Bundle;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.airline.s2c.S2cAirCorpTypeList;

/**
 * Answer of the plane types request (100042 aircorptypelist): handed to the list as "data".
 * Errors are shown by OkHttpWrapper itself.
 */
class PlaneListCallback implements OkRequestCallBack
{
    private final AirlineDetailActivity activity;

    PlaneListCallback(AirlineDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body)
    {
        if (data instanceof S2cAirCorpTypeList)
        {
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", (S2cAirCorpTypeList) data);
            activity.showPlaneList(bundle);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body)
    {
    }
}
