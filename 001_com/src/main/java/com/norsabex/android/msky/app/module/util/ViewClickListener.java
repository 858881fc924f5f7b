package com.norsabex.android.msky.app.module.util;

import com.norsabex.android.msky.business.CalendarListAdapter;

/**
 * DateSelectActivity's pull-up, run a moment after the year went forward: that year's months are
 * built and shown from January, with the hints naming the neighbouring years, and pulling down
 * (to earlier years) works again.
 */
class ViewClickListener implements Runnable {
	private final DateSelectActivity activity;

	ViewClickListener(DateSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.buildMonths();
		activity.listView.stopLoadMore();
		activity.listView.stopRefresh();
		activity.listView.setHeaderShowTxt("下拉，查看" + (CalendarListAdapter.year - 1),
				"松开，加载" + (CalendarListAdapter.year - 1));
		activity.listView.setFootShowTxt("上拉，查看" + (CalendarListAdapter.year + 1),
				"松开，加载" + (CalendarListAdapter.year + 1));
		activity.listView.setPullRefreshEnable(true);
		activity.adapter.notifyDataSetChanged();
		activity.listView.setSelection(0);
	}
}
