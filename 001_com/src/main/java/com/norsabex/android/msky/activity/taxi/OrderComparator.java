package com.norsabex.android.msky.activity.taxi;

import java.util.Comparator;

import cn.hx.msky.mob.p1.s2c.data.BookBriefInfo;

/** Order of TaxiOrderListActivity's orders: the newest (creation time) first. */
class OrderComparator implements Comparator<BookBriefInfo> {
	private final TaxiOrderListActivity activity;

	OrderComparator(TaxiOrderListActivity activity) {
		this.activity = activity;
	}

	@Override
	public int compare(BookBriefInfo a, BookBriefInfo b) {
		String ta = a.getCreateTime() == null ? "" : a.getCreateTime();
		String tb = b.getCreateTime() == null ? "" : b.getCreateTime();
		return tb.compareTo(ta);
	}
}
