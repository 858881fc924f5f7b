package com.norsabex.android.msky.airline;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.app.entity.s2c.data.S2cAirCorpDetail;

/**
 * Answer of the airline detail request (100039 getaircorpdetail): the introduction is filled.
 * Errors are shown by OkHttpWrapper itself.
 */
class CorpDetailCallback implements OkRequestCallBack
{
    private final AirlineDetailActivity activity;

    CorpDetailCallback(AirlineDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body)
    {
        if (data instanceof S2cAirCorpDetail)
        {
            activity.showCorpDetail((S2cAirCorpDetail) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body)
    {
    }
}
