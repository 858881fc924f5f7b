package com.norsabex.android.msky.app.module.util;

import java.util.TimerTask;

/**
 * Run by a timer shortly after SelectAllCityActivity's search box took the focus: asks for the
 * keyboard for it.
 */
class ShowKeyboardTask extends TimerTask {
	private final SelectAllCityActivity activity;

	ShowKeyboardTask(SelectAllCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.inputMethodManager.showSoftInput(activity.searchEdit, 0);
	}
}
