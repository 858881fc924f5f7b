package com.norsabex.android.msky.app.module.util;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.braranor.android.lib.common.storage.adapter.StaticDataCitycodeAdapter;

/**
 * A city chosen in SelectAllCityActivity (a letter title row, isTitle 1, is not): its code goes
 * first in the search history and the city (StaticDataCitycodeAdapter's CityData) goes back as
 * "city" with RESULT_OK.
 */
class CityItemClickListener implements AdapterView.OnItemClickListener {
	private final SelectAllCityActivity activity;

	CityItemClickListener(SelectAllCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		View focus = activity.getCurrentFocus();
		if (focus != null) {
			activity.inputMethodManager.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		Cursor cursor = (Cursor) parent.getItemAtPosition(position);
		if (cursor.getInt(3) != 1) {
			String code = SelectAllCityActivity.access$4600(activity, cursor);
			Intent intent = new Intent();
			intent.putExtra("city", StaticDataCitycodeAdapter.getCityObject(code));
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		}
	}
}
