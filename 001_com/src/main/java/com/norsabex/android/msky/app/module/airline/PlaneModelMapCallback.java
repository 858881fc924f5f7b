package com.norsabex.android.msky.app.module.airline;

import android.os.Bundle;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.s2c.S2cPlaneModelMap;

/**
 * Answer of the plane model page request (200141), handed to the screen under "data" (none: an
 * empty bundle, which closes the screen). Errors are shown by OkHttpWrapper itself.
 */
class PlaneModelMapCallback implements OkRequestCallBack
{
    private final PlaneTypeImageActivity activity;

    PlaneModelMapCallback(PlaneTypeImageActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body)
    {
        Bundle bundle = new Bundle();
        if (data instanceof S2cPlaneModelMap)
        {
            bundle.putSerializable("data", (S2cPlaneModelMap) data);
        }
        activity.handleModelMap(bundle);
    }

    @Override
    public void onError(String url, Exception e, String... body)
    {
    }
}
