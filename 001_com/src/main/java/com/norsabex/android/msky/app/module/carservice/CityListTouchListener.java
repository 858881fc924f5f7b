package com.norsabex.android.msky.app.module.carservice;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Dragging CarServiceChangeCityActivity's city list closes the keyboard; the list still scrolls. */
class CityListTouchListener implements View.OnTouchListener {
    private final CarServiceChangeCityActivity activity;

    CityListTouchListener(CarServiceChangeCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        View focus = activity.getCurrentFocus();
        if (event.getAction() == MotionEvent.ACTION_MOVE && focus != null) {
            activity.inputMethodManager.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return false;
    }
}
