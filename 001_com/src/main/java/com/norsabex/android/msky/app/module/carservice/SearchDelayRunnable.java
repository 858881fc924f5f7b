package com.norsabex.android.msky.app.module.carservice;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/** Posted on resume of CarServiceSelectAddressActivity: focuses the search box and shows the keyboard. */
class SearchDelayRunnable implements Runnable {
    private final CarServiceSelectAddressActivity activity;

    SearchDelayRunnable(CarServiceSelectAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.searchEdit.requestFocus();
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.showSoftInput(activity.searchEdit, 0);
        }
    }
}
