package com.norsabex.android.msky.airline;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.airline.s2c.S2cAirCorpList;

/**
 * Answer of the airline list request (100038): the airlines fill the screen's list. Errors are
 * shown by OkHttpWrapper itself.
 */
class CorpListCallback implements OkRequestCallBack
{
    private final AirLineActivity activity;

    CorpListCallback(AirLineActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body)
    {
        if (data instanceof S2cAirCorpList)
        {
            activity.showCorpList((S2cAirCorpList) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body)
    {
    }
}
