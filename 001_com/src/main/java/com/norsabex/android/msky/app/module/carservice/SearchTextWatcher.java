package com.norsabex.android.msky.app.module.carservice;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;


/**
 * Search box of CarServiceSelectAddressActivity. Only a changed text acts: an emptied box shows the
 * history again; a keyword locates again and marks a search as waiting (LocateRunnable sends it).
 */
class SearchTextWatcher implements TextWatcher {
    private final CarServiceSelectAddressActivity activity;

    SearchTextWatcher(CarServiceSelectAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String lastKeyword = activity.keyword;
        activity.keyword = activity.searchEdit.getText().toString();
        if (lastKeyword.equals(activity.keyword)) {
            return;
        }
        if (activity.keyword.equals("")) {
            activity.noAddressTips.setVisibility(View.GONE);
            activity.requestHistory();
        } else {
            if (!activity.destroyed) {
                activity.initLocation();
            }
            activity.searching = true;
            activity.handler.removeCallbacks(activity.locateRunnable);
            activity.handler.postDelayed(activity.locateRunnable, 500);
        }
    }
}
