/*
 * Holds an ordered pair of City legs, so two segments of one flight that share a city stay
 * distinct; both hashCode and equals depend on both cities.
 */
package com.norsabex.android.msky.app.entity;

import android.annotation.SuppressLint;
import android.util.Pair;

/**
 * 
 * 两个城市整合，例如CA1000有两段（北京->上海，上海->天津），如果用City会重复，用MyPair一组就可以区分
 * 
 *
 */
@SuppressLint("NewApi")
public class MyPair extends Pair<City, City> {

	public MyPair(City start, City end) {
		super(start, end);
	}

	@Override
	public int hashCode() {
		// The hash is the sum of the two city hashes, so reversed pairs share a hash, but equals
		// still tells them apart by position.
		int result =  first.hashCode();
		result = result + second.hashCode();
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		MyPair other = (MyPair) obj;
		return first.equals(other.first) && second.equals(other.second);
	}
	
	
}
