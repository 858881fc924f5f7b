package com.norsabex.android.msky.airline;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.s2c.S2cCommonTel;

/**
 * Answer of the service phones request (100041 aircorpswtel): the second phone list is filled.
 * Errors are shown by OkHttpWrapper itself.
 */
class SwTelCallback implements OkRequestCallBack
{
    private final AirlineDetailActivity activity;

    SwTelCallback(AirlineDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body)
    {
        if (data instanceof S2cCommonTel)
        {
            activity.showSwTel((S2cCommonTel) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body)
    {
    }
}
