package com.norsabex.android.msky.activity.util;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Touching the list puts the keyboard away; the list itself still scrolls.
 */
class SelectAllCityListTouchListener implements View.OnTouchListener {

    private final SelectAllCityActivity activity;

    SelectAllCityListTouchListener(SelectAllCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && activity.getCurrentFocus() != null) {
            activity.inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return false;
    }
}
