package com.norsabex.android.msky.activity.util;

import android.os.Handler;
import android.os.Message;

import com.braranor.android.lib.common.s2c.S2cAirPortSearchUpdateSub;
import com.google.gson.Gson;
import com.norsabex.android.msky.business.Airport;
import com.norsabex.android.msky.business.s2c.S2cGetAirportsUpdated;
import com.norsabex.android.msky.data.PreferenceData;

/**
 * Answer to the airport update (157): new airports are stored with their time stamp and the day of the
 * check is remembered (the next check is a day later).
 */
class SelectCityHandler extends Handler {

    private final SelectCityActivity activity;

    SelectCityHandler(SelectCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!(msg.obj instanceof S2cGetAirportsUpdated)) {
            return;
        }
        S2cGetAirportsUpdated update = (S2cGetAirportsUpdated) msg.obj;
        if (update.getPairportarray() != null && update.getPairportarray().length > 0) {
            Gson gson = new Gson();
            S2cAirPortSearchUpdateSub[] airports = gson.fromJson(gson.toJson(update.getPairportarray()),
                    S2cAirPortSearchUpdateSub[].class);
            Airport.saveAirport(activity, airports);
            Airport.saveAirporttimestamp(activity, update.getPatimestamp());
        }
        PreferenceData.putMQLong("LAST_UPDATE_CITY_TIMESTAMP", System.currentTimeMillis());
    }
}
