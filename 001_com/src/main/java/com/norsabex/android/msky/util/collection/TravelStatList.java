package com.norsabex.android.msky.util.collection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import cn.hx.msky.mob.p1.s2c.data.S2cTravelSub;

/**
 * A list of trips kept in its comparator's order (every add puts the trip in its place), with the
 * totals the trip screens show: flight time (minutes), mileage (km) and the number of trips.
 */
public class TravelStatList<T extends S2cTravelSub> extends ArrayList<T> {
	private static final long serialVersionUID = 1L;

	private final Comparator<? super T> comparator;

	public TravelStatList(Comparator<? super T> comparator) {
		this.comparator = comparator;
	}

	@Override
	public boolean add(T travel) {
		if (comparator == null) {
			return super.add(travel);
		}
		int index = Collections.binarySearch(this, travel, comparator);
		if (index < 0) {
			index = -index - 1;
		} else {
			// equal keys keep their arrival order: after the last equal one
			while (index < size() && comparator.compare(get(index), travel) == 0) {
				index++;
			}
		}
		super.add(index, travel);
		return true;
	}

	/** Sum of the trips' flight times (pflytotaltime, minutes); unreadable values count 0. */
	public int getTotalTime() {
		int total = 0;
		for (T travel : this) {
			total += number(travel.getPflytotaltime());
		}
		return total;
	}

	/** Sum of the trips' distances (pflykilo, km); unreadable values count 0. */
	public int getTotalMileage() {
		int total = 0;
		for (T travel : this) {
			total += number(travel.getPflykilo());
		}
		return total;
	}

	public int getTripCount() {
		return size();
	}

	/** The leading digits of a value such as "135" or "1200km" (0 when there are none). */
	private static int number(String value) {
		if (value == null) {
			return 0;
		}
		int i = 0;
		String s = value.trim();
		while (i < s.length() && Character.isDigit(s.charAt(i))) {
			i++;
		}
		if (i == 0) {
			return 0;
		}
		try {
			return Integer.parseInt(s.substring(0, i));
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
