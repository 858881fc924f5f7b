package com.norsabex.android.msky.activity.friend;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

/** A picked profession goes back to the caller: "name" (shown) and "typename" (its code), then the picker closes. */
class ProfessionItemClickListener implements AdapterView.OnItemClickListener {

	private final SelectProfessionActivity activity;

	ProfessionItemClickListener(SelectProfessionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Cursor cursor = (Cursor) parent.getItemAtPosition(position);
		Intent data = new Intent();
		data.putExtra("name", cursor.getString(cursor.getColumnIndex("C_NAME")));
		data.putExtra("typename", cursor.getString(cursor.getColumnIndex("C_CODE")));
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}
}
