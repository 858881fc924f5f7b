package com.norsabex.android.msky.activity.util;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch on the A-Z bar: the list jumps to the first city of the letter under the finger.
 */
class SelectAllCityIndexTouchListener implements View.OnTouchListener {

    private final SelectAllCityActivity activity;
    /** Which bar this is (0: the city letters). */
    private final byte type;

    SelectAllCityIndexTouchListener(SelectAllCityActivity activity, byte type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE) {
            return true;
        }
        if (activity.letterPositions == null) {
            SelectAllCityActivity.initLetterPositions(activity);
        }
        String letter = SelectAllCityActivity.findIndexLetter(activity, event.getY());
        if (letter != null) {
            Integer position = activity.hotCityPositions.get(letter);
            if (position != null) {
                activity.cityList.setSelection(position.intValue());
            }
        }
        return true;
    }
}
