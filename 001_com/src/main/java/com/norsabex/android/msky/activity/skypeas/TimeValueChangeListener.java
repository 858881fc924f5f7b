package com.norsabex.android.msky.activity.skypeas;

import android.widget.NumberPicker;

/** The picked delay (minutes) becomes the prediction that is bet on. */
class TimeValueChangeListener implements NumberPicker.OnValueChangeListener {
	private final SkypeasPredictBetActivity activity;

	TimeValueChangeListener(SkypeasPredictBetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		activity.predictTime = newVal;
	}
}
