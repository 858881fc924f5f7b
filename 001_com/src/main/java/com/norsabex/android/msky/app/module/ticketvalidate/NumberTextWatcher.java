package com.norsabex.android.msky.app.module.ticketvalidate;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** The clear icon is shown only while the flight number field holds text. */
class NumberTextWatcher implements TextWatcher {
    private final TravelValidateSearchActivity activity;

    NumberTextWatcher(TravelValidateSearchActivity activity) {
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
        activity.deleteIcon.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
    }
}
