package com.norsabex.android.msky.app.module.util;

import android.view.View;

/** The input's clear button: the text goes (the kept searches show again). */
class ClearClickListener implements View.OnClickListener {
    private final AdressSearchActivity activity;

    ClearClickListener(AdressSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.searchInput.setText("");
    }
}
