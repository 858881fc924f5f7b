package com.norsabex.android.msky.app.module.carservice;

import android.content.Intent;
import android.view.View;

/**
 * City bar of CarServiceSelectAddressActivity: opens the city chooser for the opener's service
 * (with the located city when the history answer had one); its pick comes back as request 5001.
 */
class ChangeCityClickListener implements View.OnClickListener {
    private final CarServiceSelectAddressActivity activity;

    ChangeCityClickListener(CarServiceSelectAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, CarServiceChangeCityActivity.class);
        intent.putExtra("serviceId", activity.carServiceParam == null ? 0 : activity.carServiceParam.getServiceId());
        if (activity.historyRuler != null && activity.historyRuler.getLocation() != null) {
            intent.putExtra("cityCode", activity.historyRuler.getLocation().getCityCode());
            intent.putExtra("cityName", activity.historyRuler.getLocation().getCityName());
        }
        activity.startActivityForResult(intent, 5001);
    }
}
