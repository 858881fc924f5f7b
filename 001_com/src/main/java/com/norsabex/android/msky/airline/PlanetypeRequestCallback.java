package com.norsabex.android.msky.airline;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.airline.s2c.S2cAirCorpTypeList;

/**
 * Answer of the plane type list request (100042): the types fill the fragment's list. Errors are
 * shown by OkHttpWrapper itself.
 */
class PlanetypeRequestCallback implements OkRequestCallBack
{
    private final AirlineDetailPlanetypeFragment fragment;

    PlanetypeRequestCallback(AirlineDetailPlanetypeFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object data, String url, String... body)
    {
        if (data instanceof S2cAirCorpTypeList && fragment.getActivity() != null)
        {
            fragment.showPlaneTypes((S2cAirCorpTypeList) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body)
    {
    }
}
