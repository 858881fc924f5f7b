package com.norsabex.android.msky.app.module.util;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.norsabex.android.msky.business.CalendarListAdapter;

/**
 * Two jobs of this package under one name.
 * SelectContactsActivity's list: a contact chosen closes the keyboard, and a contact row (not a
 * letter title, isTitle 1) goes back to the caller as "name" and "number" with result 1.
 * DateSelectActivity's pull-down, run a moment after the year went back: that year's months are
 * built and shown from December, with the hints naming the neighbouring years; back at the current
 * year, pulling down stops when earlier dates are not used.
 */
class ItemClickListener implements AdapterView.OnItemClickListener, Runnable {
	private final SelectContactsActivity activity;
	private final DateSelectActivity dateActivity;

	ItemClickListener(SelectContactsActivity activity) {
		this.activity = activity;
		this.dateActivity = null;
	}

	ItemClickListener(DateSelectActivity dateActivity) {
		this.activity = null;
		this.dateActivity = dateActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		View focus = activity.getCurrentFocus();
		if (focus != null) {
			activity.imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		Cursor cursor = (Cursor) parent.getItemAtPosition(position);
		if (cursor.getInt(3) != 1) {
			Intent intent = new Intent();
			intent.putExtra("name", cursor.getString(1));
			intent.putExtra("number", cursor.getString(2));
			activity.setResult(1, intent);
			activity.finish();
		}
	}

	@Override
	public void run() {
		dateActivity.buildMonths();
		dateActivity.listView.stopLoadMore();
		dateActivity.listView.stopRefresh();
		dateActivity.listView.setHeaderShowTxt("下拉，查看" + (CalendarListAdapter.year - 1),
				"松开，加载" + (CalendarListAdapter.year - 1));
		dateActivity.listView.setFootShowTxt("上拉，查看" + (CalendarListAdapter.year + 1),
				"松开，加载" + (CalendarListAdapter.year + 1));
		if (dateActivity.currentYear == CalendarListAdapter.year && dateActivity.unusePreviousDate) {
			dateActivity.listView.setPullRefreshEnable(false);
		}
		dateActivity.adapter.notifyDataSetChanged();
		dateActivity.listView.setSelection(11);
	}
}
