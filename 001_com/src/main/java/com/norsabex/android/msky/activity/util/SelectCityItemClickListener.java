package com.norsabex.android.msky.activity.util;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import com.braranor.android.lib.common.storage.adapter.StaticDataCitycodeAdapter;
import com.norsabex.android.msky.data.CityData;

/**
 * A city tapped (letter title rows do nothing): it goes into the search history and back to the caller as
 * "city" (CityData: code, name, airport name), RESULT_OK.
 */
class SelectCityItemClickListener implements AdapterView.OnItemClickListener {

    private final SelectCityActivity activity;

    SelectCityItemClickListener(SelectCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Cursor cursor = activity.cityAdapter.getCursor();
        if (cursor == null || !cursor.moveToPosition(position) || cursor.getInt(3) == 1) {
            return;
        }
        String code = SelectCityActivity.saveSearchHistory(cursor);
        com.braranor.android.lib.common.storage.bean.CityData stored = StaticDataCitycodeAdapter.getCityObject(code);
        CityData city = new CityData();
        city.setCityCode(code);
        city.setCityName(cursor.getString(1));
        city.setAirport(cursor.getString(1));
        if (stored != null) {
            city.setCityName(stored.getCityName());
            city.setAirport(stored.getAirport());
            city.setIscivil(stored.getIscivil());
        }
        Intent data = new Intent();
        data.putExtra("city", city);
        activity.setResult(android.app.Activity.RESULT_OK, data);
        activity.finish();
    }
}
