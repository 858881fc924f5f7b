package com.norsabex.android.msky.activity.taxi;

import android.app.Activity;
import android.content.Intent;

import com.braranor.android.lib.common.s2c.S2cBaiduMapData;
import com.google.gson.Gson;
import com.norsabex.android.msky.data.PreferenceData;

/**
 * A place chosen in AdressSearchActivity: it heads the three kept searches (search_name_frist,
 * _second, _third, newest first; the same place is kept once) and goes back to the caller as
 * "data" (RESULT_OK).
 */
final class AddressChoice {
	private static final String[] KEYS = {"search_name_frist", "search_name_second", "search_name_third"};

	private AddressChoice() {
	}

	static void choose(AdressSearchActivity activity, S2cBaiduMapData place) {
		Gson gson = new Gson();
		String chosen = gson.toJson(place);
		java.util.List<String> kept = new java.util.ArrayList<String>();
		kept.add(chosen);
		for (String key : KEYS) {
			String old = PreferenceData.getMQCString(key, "");
			if (old != null && old.length() > 0 && !old.equals(chosen) && kept.size() < KEYS.length) {
				kept.add(old);
			}
		}
		for (int i = 0; i < KEYS.length; i++) {
			PreferenceData.putMQCString(KEYS[i], i < kept.size() ? kept.get(i) : "");
		}
		Intent result = new Intent();
		result.putExtra("data", place);
		activity.setResult(Activity.RESULT_OK, result);
		activity.finish();
	}
}
