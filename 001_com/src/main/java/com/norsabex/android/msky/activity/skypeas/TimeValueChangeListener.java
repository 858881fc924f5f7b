package com.norsabex.android.msky.activity.skypeas;

import android.widget.NumberPicker;

/** The picked delay (minutes, the picker's offset from minTime) becomes the prediction that is bet on. */
class TimeValueChangeListener implements NumberPicker.OnValueChangeListener {
	private final SkypeasPredictBetActivity activity;

	TimeValueChangeListener(SkypeasPredictBetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		activity.predictTime = activity.minTime + newVal;
	}
}
