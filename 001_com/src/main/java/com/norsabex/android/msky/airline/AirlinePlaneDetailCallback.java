package com.norsabex.android.msky.airline;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.airline.s2c.S2cAirCorpTypeDetail;

/**
 * Answer of the plane type detail request (100043 aircorptypedetail): the detail page is shown.
 * Errors are shown by OkHttpWrapper itself.
 */
class AirlinePlaneDetailCallback implements OkRequestCallBack
{
    private final AirlineDetailActivity activity;

    AirlinePlaneDetailCallback(AirlineDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body)
    {
        if (data instanceof S2cAirCorpTypeDetail)
        {
            activity.showPlaneDetail((S2cAirCorpTypeDetail) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body)
    {
    }
}
