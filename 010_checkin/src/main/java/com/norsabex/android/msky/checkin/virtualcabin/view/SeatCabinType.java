/*
 * Maps four seat cabin classes to fixed indexes 1 to 4, which getIndex and the static valueOf both
 * return.
 */
package com.norsabex.android.msky.checkin.virtualcabin.view;

public enum SeatCabinType {

	CABIN_FIRST(1),
	CABIN_BUSINESS(2),
	CABIN_CHEAP(3),
	CABIN_SUPER_CHEAP(4);
	private int index;

	SeatCabinType(int index) {
		this.index = index;
	}

	public int getIndex() {
		return index;
	}

	public static int valueOf(SeatCabinType seatCabinType) {
		int index = seatCabinType.getIndex();
		return index;
	}
}
