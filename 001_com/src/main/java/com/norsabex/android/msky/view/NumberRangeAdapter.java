package com.norsabex.android.msky.view;

import com.norsabex.android.msky.adapter.WheelAdapter;

/** The whole numbers from min to max (both included) as a wheel's texts, e.g. the hours 0 to 23. */
public class NumberRangeAdapter extends WheelAdapter {

	public NumberRangeAdapter(int min, int max) {
		super(range(min, max), (byte) 0);
	}

	private static String[] range(int min, int max) {
		if (max < min) {
			return new String[0];
		}
		String[] items = new String[max - min + 1];
		for (int i = 0; i < items.length; i++) {
			items[i] = String.valueOf(min + i);
		}
		return items;
	}
}
