package com.norsabex.android.msky.activity.util;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Search text typed: the list shows the matching cities; an emptied box shows the search history again.
 */
class SelectCitySearchWatcher implements TextWatcher {

    private final SelectCityActivity activity;
    /** Which box this is (0: the city search). */
    private final byte type;

    SelectCitySearchWatcher(SelectCityActivity activity, byte type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!activity.searchMode) {
            return;
        }
        String keyword = s.toString().trim();
        if (keyword.length() == 0) {
            activity.showSearchHistory();
        } else {
            SelectCityActivity.searchCities(activity, keyword);
        }
    }
}
