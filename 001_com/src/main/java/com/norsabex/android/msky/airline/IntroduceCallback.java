package com.norsabex.android.msky.airline;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.app.entity.s2c.data.S2cAirCorpDetail;

/**
 * Answer of the airline detail request (100039): the detail fills the introduction tab. Errors are
 * shown by OkHttpWrapper itself.
 */
class IntroduceCallback implements OkRequestCallBack
{
    private final AirlineDetailIndroduceFragment fragment;

    IntroduceCallback(AirlineDetailIndroduceFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object data, String url, String... body)
    {
        if (data instanceof S2cAirCorpDetail && fragment.getActivity() != null)
        {
            fragment.showCorpDetail((S2cAirCorpDetail) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body)
    {
    }
}
