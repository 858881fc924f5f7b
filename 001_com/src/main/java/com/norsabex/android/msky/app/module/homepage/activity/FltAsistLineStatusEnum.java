/*
 * Maps codes 0 to 2 to line states. valueOf(int) scans values() and returns LINE_GONE for any
 * other code, so 7 yields the same state as 0.
 */
package com.norsabex.android.msky.app.module.homepage.activity;

public enum FltAsistLineStatusEnum {

	LINE_GONE(0), LINE_GRAY(1), LINE_GREEN(2);
	public int record;

	private FltAsistLineStatusEnum(int record) {
		this.record = record;
	}

	public static FltAsistLineStatusEnum valueOf(int record) {
		for (FltAsistLineStatusEnum state : values()) {
			if (record == state.record) {
				return state;
			}
		}
		return LINE_GONE;
	}
}
