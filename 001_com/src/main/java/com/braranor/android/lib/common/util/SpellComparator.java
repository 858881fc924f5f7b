package com.braranor.android.lib.common.util;

import com.braranor.android.lib.common.entity.SortModel;

import java.util.Comparator;

/**
 * Orders SortModels by their section letter, A to Z, with the "#" section (names that start with
 * no letter) last; rows of one letter keep their order.
 */
public class SpellComparator implements Comparator<SortModel> {

	@Override
	public int compare(SortModel o1, SortModel o2) {
		String a = o1.getSortLetters();
		String b = o2.getSortLetters();
		if (a.equals(b)) {
			return 0;
		}
		if ("#".equals(a)) {
			return 1;
		}
		if ("#".equals(b)) {
			return -1;
		}
		return a.compareTo(b);
	}
}
