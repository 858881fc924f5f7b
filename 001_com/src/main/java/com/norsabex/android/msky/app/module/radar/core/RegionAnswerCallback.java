package com.norsabex.android.msky.app.module.radar.core;

import android.text.TextUtils;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.airport.radar.s2c.S2cGetFlightPathByRegionRuler;
import com.norsabex.android.msky.app.module.radar.GdRadarActivity;

/**
 * Answer of a radar layer's planes: their number is shown and their paths are loaded onto the
 * map. An answer with an error counts 0 planes; the area layer still loads it (the map empties),
 * the others keep the planes they show.
 */
class RegionAnswerCallback implements OkRequestCallBack {
    private final GdRadarActivity activity;
    private final boolean loadOnError;

    RegionAnswerCallback(GdRadarActivity activity, boolean loadOnError) {
        this.activity = activity;
        this.loadOnError = loadOnError;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (!(data instanceof S2cGetFlightPathByRegionRuler)) {
            return;
        }
        S2cGetFlightPathByRegionRuler response = (S2cGetFlightPathByRegionRuler) data;
        if (TextUtils.isEmpty(response.getError())) {
            activity.showPlaneCount(response.getPlanePathList().size());
            activity.loadRegionRuler(response);
        } else {
            if (loadOnError) {
                activity.loadRegionRuler(response);
            }
            activity.showPlaneCount(0);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
