package com.norsabex.android.msky.airline;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.s2c.S2cCommonTel;

/**
 * Answer of the airline phone list request (100040 aircorptktel): the phones fill the list.
 * Errors are shown by OkHttpWrapper itself.
 */
class TelRequestCallback implements OkRequestCallBack
{
    private final AirlineDetailTelephoneFragment fragment;

    TelRequestCallback(AirlineDetailTelephoneFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object data, String url, String... body)
    {
        if (data instanceof S2cCommonTel)
        {
            fragment.showTelephones((S2cCommonTel) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body)
    {
    }
}
