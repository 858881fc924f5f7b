package com.norsabex.android.msky.app.module.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.braranor.android.lib.common.s2c.S2cBaiduMapData;
import com.braranor.android.lib.common.storage.PreferenceStore;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * The search button: the typed text is taken as the address. choose() is how every place leaves
 * AdressSearchActivity: it heads the three kept searches (search_name_frist/_second/_third, newest
 * first, the same place once) and goes back to the caller as "data" (RESULT_OK).
 */
class SearchClickListener implements View.OnClickListener {
    private static final String[] KEYS = {"search_name_frist", "search_name_second", "search_name_third"};
    private final AdressSearchActivity activity;

    SearchClickListener(AdressSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        chooseTyped(activity);
    }

    static void chooseTyped(AdressSearchActivity activity) {
        String text = activity.searchInput.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(activity.getApplicationContext(), "请输入地址", Toast.LENGTH_SHORT).show();
            return;
        }
        S2cBaiduMapData place = new S2cBaiduMapData();
        place.setName(text);
        place.setAddress(text);
        choose(activity, place);
    }

    static void choose(AdressSearchActivity activity, S2cBaiduMapData place) {
        Gson gson = new Gson();
        String chosen = gson.toJson(place);
        List<String> kept = new ArrayList<String>();
        kept.add(chosen);
        for (String key : KEYS) {
            String old = PreferenceStore.getString(key, "");
            if (old != null && old.length() > 0 && !old.equals(chosen) && kept.size() < KEYS.length) {
                kept.add(old);
            }
        }
        for (int i = 0; i < KEYS.length; i++) {
            PreferenceStore.putString(KEYS[i], i < kept.size() ? kept.get(i) : "");
        }
        Intent result = new Intent();
        result.putExtra("data", place);
        activity.setResult(Activity.RESULT_OK, result);
        activity.finish();
    }
}
