package com.norsabex.android.msky.activity.ticketvalidate;

import com.norsabex.android.msky.data.PreferenceData;
import com.norsabex.android.msky.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Started on each back press of TicketValidateActivity: the number in the number field joins the
 * current tab's stored numbers ("TicketValidate" for the ticket tab, "IntinaryValidate" for the
 * itinerary tab; comma separated, newest first, no repeats, at most five), then the screen's
 * exitHandler is told so the rows show the list again.
 */
class SaveStateRunnable implements Runnable {
	static final int MAX_NUMBERS = 5;

	private final TicketValidateActivity activity;
	private final int mode;
	private final String number;

	SaveStateRunnable(TicketValidateActivity activity) {
		this.activity = activity;
		// Read on the screen's thread, when the key is pressed.
		this.mode = activity.currentMode;
		this.number = activity.codeField == null ? "" : activity.codeField.getText().toString().trim();
	}

	static String key(int mode) {
		return mode == 1 ? "IntinaryValidate" : "TicketValidate";
	}

	static List<String> numbers(int mode) {
		List<String> list = new ArrayList<String>();
		String value = PreferenceData.getMQCString(key(mode), "");
		if (!CommonUtil.isEmpty(value)) {
			for (String item : value.split(",")) {
				list.add(item);
			}
		}
		return list;
	}

	static void store(int mode, List<String> list) {
		StringBuilder value = new StringBuilder();
		for (int i = 0; i < list.size() && i < MAX_NUMBERS; i++) {
			if (i > 0) {
				value.append(',');
			}
			value.append(list.get(i));
		}
		PreferenceData.putMQCString(key(mode), value.toString());
	}

	/** Puts the number first in the mode's list; an earlier copy of it is dropped. */
	static void addNumber(int mode, String number) {
		List<String> list = numbers(mode);
		list.remove(number);
		list.add(0, number);
		store(mode, list);
	}

	/** Drops the entry at the given position of the mode's list. */
	static void removeNumber(int mode, int index) {
		List<String> list = numbers(mode);
		if (index >= 0 && index < list.size()) {
			list.remove(index);
			store(mode, list);
		}
	}

	@Override
	public void run() {
		if (!CommonUtil.isEmpty(number)) {
			addNumber(mode, number);
		}
		activity.exitHandler.sendEmptyMessage(0);
	}
}
