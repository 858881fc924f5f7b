package com.norsabex.android.msky.app.module.util;

import android.view.View;

/** The row "将“…”作为地址": the typed text becomes the chosen address. */
class AddLayoutClickListener implements View.OnClickListener {
    private final AdressSearchActivity activity;

    AddLayoutClickListener(AdressSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SearchClickListener.chooseTyped(activity);
    }
}
