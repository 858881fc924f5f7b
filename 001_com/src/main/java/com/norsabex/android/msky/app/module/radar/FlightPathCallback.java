package com.norsabex.android.msky.app.module.radar;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.airport.radar.s2c.S2cGetFlightPathByRegionRuler;

/**
 * Answer to RadarSearchByAreaActivity's city-pair search (1060027): the flight paths go to the radar map's regionRuler,
 * which it reads when the search returns RESULT_OK; an answer with an error only shows it.
 */
class FlightPathCallback implements OkRequestCallBack {
    private final RadarSearchByAreaActivity activity;

    FlightPathCallback(RadarSearchByAreaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (!(data instanceof S2cGetFlightPathByRegionRuler)) {
            return;
        }
        S2cGetFlightPathByRegionRuler result = (S2cGetFlightPathByRegionRuler) data;
        GdRadarActivity.regionRuler = result;
        if (TextUtils.isEmpty(result.getError())) {
            activity.setResult(Activity.RESULT_OK, new Intent());
            activity.finish();
        } else {
            Toast.makeText(activity.getApplicationContext(), result.getError(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
