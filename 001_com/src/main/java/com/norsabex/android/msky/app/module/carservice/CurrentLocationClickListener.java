package com.norsabex.android.msky.app.module.carservice;

import android.content.Intent;
import android.view.View;

/** Current-location row of CarServiceChangeCityActivity: that city goes back like a picked one (result 5001). */
class CurrentLocationClickListener implements View.OnClickListener {
    private final CarServiceChangeCityActivity activity;
    private final String cityCode;
    private final String cityName;

    CurrentLocationClickListener(CarServiceChangeCityActivity activity, String cityCode, String cityName) {
        this.activity = activity;
        this.cityCode = cityCode;
        this.cityName = cityName;
    }

    @Override
    public void onClick(View v) {
        Intent data = new Intent();
        data.putExtra("cityCode", cityCode);
        data.putExtra("cityName", cityName);
        activity.setResult(5001, data);
        activity.finish();
    }
}
