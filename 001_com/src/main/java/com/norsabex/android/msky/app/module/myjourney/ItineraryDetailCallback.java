package com.norsabex.android.msky.app.module.myjourney;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.s2c.S2cGetIntineryDetail;

/** Answer of the itinerary request (200114): shown by the fragment; a failed answer shows its failure toast. */
class ItineraryDetailCallback implements OkRequestCallBack {
    private final FlightItineraryFragment fragment;

    ItineraryDetailCallback(FlightItineraryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (fragment.getActivity() != null) {
            fragment.showItinerary(data instanceof S2cGetIntineryDetail ? (S2cGetIntineryDetail) data : null);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
        if (fragment.getActivity() != null) {
            fragment.showItinerary(null);
        }
    }
}
