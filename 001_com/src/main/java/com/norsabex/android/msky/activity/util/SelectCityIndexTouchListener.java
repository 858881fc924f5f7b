package com.norsabex.android.msky.activity.util;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch on the A-Z bar: the list jumps to the first city of the letter under the finger.
 */
class SelectCityIndexTouchListener implements View.OnTouchListener {

    private final SelectCityActivity activity;
    /** Which bar this is (0: the city letters). */
    private final byte type;

    SelectCityIndexTouchListener(SelectCityActivity activity, byte type) {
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
            SelectCityActivity.initLetterPositions(activity);
        }
        String letter = SelectCityActivity.findIndexLetter(activity, event.getY());
        if (letter != null) {
            Integer position = activity.hotCityPositions.get(letter);
            if (position != null) {
                activity.cityListView.setSelection(position.intValue());
            }
        }
        return true;
    }
}
