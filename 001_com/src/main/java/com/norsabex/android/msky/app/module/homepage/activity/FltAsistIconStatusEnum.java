/*
 * Maps integer codes 1 to 5 to icon states. valueOf(int) scans values() and returns GrayPoint for
 * any unknown code, so 0 or 6 both yield GrayPoint.
 */
package com.norsabex.android.msky.app.module.homepage.activity;

public enum FltAsistIconStatusEnum {

	StartMark(1),
	GreenPoint(2), Plane(3), GrayPoint(4), Circle(5);
	public int record;

	private FltAsistIconStatusEnum(int record) {
		this.record = record;
	}

	public static FltAsistIconStatusEnum valueOf(int record) {
		for (FltAsistIconStatusEnum state : values()) {
			if (record == state.record) {
				return state;
			}
		}
		return GrayPoint;//缺省为GrayPoint
	}
}
