package com.norsabex.android.msky.app.module.carservice;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

/**
 * City row tap of CarServiceChangeCityActivity: a city (not a letter header row) goes back to the
 * opener as "cityCode"/"cityName" on the opening intent, result 5001, and the chooser closes.
 */
class CityItemClickListener implements AdapterView.OnItemClickListener {
    private final CarServiceChangeCityActivity activity;

    CityItemClickListener(CarServiceChangeCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            activity.inputMethodManager.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // Rows of the list are the cursor's rows: column 1 is "1" on letter headers, 3 the city name, 5 its code.
        if (activity.cursor == null || !activity.cursor.moveToPosition(position) || "1".equals(activity.cursor.getString(1))) {
            return;
        }
        activity.intent.putExtra("cityCode", activity.cursor.getString(5));
        activity.intent.putExtra("cityName", activity.cursor.getString(3));
        activity.setResult(5001, activity.intent);
        activity.finish();
    }
}
