package com.norsabex.android.msky.app.module.util;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

/**
 * A contact chosen in SelectContactsActivity: the keyboard closes, and a contact row (not a letter
 * title, isTitle 1) goes back to the caller as "name" and "number" with result 1.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
	private final SelectContactsActivity activity;

	ItemClickListener(SelectContactsActivity activity) {
		this.activity = activity;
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
}
