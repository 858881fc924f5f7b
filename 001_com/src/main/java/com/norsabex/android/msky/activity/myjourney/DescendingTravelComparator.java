package com.norsabex.android.msky.activity.myjourney;

import java.util.Comparator;

import cn.hx.msky.mob.p1.s2c.data.S2cTravelSub;

/** Order of MyTravelFlightsActivity's trips by flight date and departure time, latest first (completed trips). */
class DescendingTravelComparator implements Comparator<S2cTravelSub> {
	private final MyTravelFlightsActivity activity;

	DescendingTravelComparator(MyTravelFlightsActivity activity) {
		this.activity = activity;
	}

	@Override
	public int compare(S2cTravelSub a, S2cTravelSub b) {
		return (-1) * key(a).compareTo(key(b));
	}

	private static String key(S2cTravelSub travel) {
		return (travel.getPflydate() == null ? "" : travel.getPflydate()) + " "
				+ (travel.getPflybegtime() == null ? "" : travel.getPflybegtime());
	}
}
