package com.norsabex.android.msky.airline;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.airline.s2c.S2cFlybags;

/**
 * Answer of the baggage allowance search (200116): the screen keeps the search and opens the
 * result. Errors are shown by OkHttpWrapper itself.
 */
class SearchResultCallback implements OkRequestCallBack
{
    private final QueryFlyBagActivity activity;

    SearchResultCallback(QueryFlyBagActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body)
    {
        if (data instanceof S2cFlybags)
        {
            activity.saveRecordAndOpenResult((S2cFlybags) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body)
    {
    }
}
