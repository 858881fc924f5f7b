package com.norsabex.android.msky.airline;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.s2c.S2cCommonTel;

/**
 * Answer of the ticket phones request (100040 aircorptktel): the first phone list is filled and the
 * service phones (41) of the second list are asked for.
 * Errors are shown by OkHttpWrapper itself.
 */
class TktTelCallback implements OkRequestCallBack
{
    private final AirlineDetailActivity activity;

    TktTelCallback(AirlineDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body)
    {
        if (data instanceof S2cCommonTel)
        {
            activity.showTktTel((S2cCommonTel) data);
            activity.loadData(41, null);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body)
    {
    }
}
