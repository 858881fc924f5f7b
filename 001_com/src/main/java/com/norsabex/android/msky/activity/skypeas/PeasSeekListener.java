package com.norsabex.android.msky.activity.skypeas;

import android.widget.SeekBar;

/**
 * The points bar: dragging it writes the amount into the input box; while the amount is being
 * typed (userEditing) the bar only follows the box.
 */
class PeasSeekListener implements SeekBar.OnSeekBarChangeListener {
	private final SkypeasPredictBetActivity activity;

	PeasSeekListener(SkypeasPredictBetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (!activity.userEditing) {
			activity.peasInput.setText(String.valueOf(progress));
			activity.peasInput.setSelection(activity.peasInput.getText().length());
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		SkypeasPredictBetActivity.clearUserEditing(activity);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
