package com.norsabex.android.msky.activity.setting;

import android.view.View;
import android.widget.CheckBox;

/**
 * The master message box of the reminders: the four reminders below it can be chosen only while it
 * is checked; their descriptions show as text when on and as a faint hint when off.
 */
class CheckBoxListener implements View.OnClickListener {
	private final ReminderActivity activity;

	CheckBoxListener(ReminderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		boolean on = activity.msgCheckBox.isChecked();
		CheckBox[] boxes = { activity.pnrCheckBox, activity.gateCheckBox, activity.checkinCheckBox,
				activity.flyDynamicCheckBox };
		for (CheckBox box : boxes) {
			box.setClickable(on);
			box.setEnabled(on);
		}
		android.widget.TextView[] tips = { activity.msgTip1, activity.msgTip2, activity.msgTip3, activity.msgTip4 };
		for (android.widget.TextView tip : tips) {
			CharSequence text = tip.getText().length() > 0 ? tip.getText() : tip.getHint();
			tip.setEnabled(on);
			if (on) {
				tip.setText(text);
				tip.setHint("");
			} else {
				tip.setHint(text);
				tip.setText("");
			}
		}
	}
}
