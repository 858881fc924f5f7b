package com.norsabex.android.msky.activity.airline;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.braranor.android.lib.common.util.UmeClass;

import java.util.Map;

/**
 * An airline row opens the airline's detail screen (UmeClass.AIRLINE_DETAIL) with its code and
 * name; the "content" the list was opened with (e.g. "phone") picks the detail's tab.
 */
class CorpItemClickListener implements AdapterView.OnItemClickListener {
	private final AirLineActivity activity;

	CorpItemClickListener(AirLineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Map<String, Object> row = activity.corpItems.get(position);
		Intent intent = new Intent();
		intent.setClassName(activity, UmeClass.AIRLINE_DETAIL);
		intent.putExtra("aircorp_code", (String) row.get("local_aircorp_code"));
		intent.putExtra("aircorp_name", (String) row.get("local_aircorp_name"));
		if (activity.content != null) {
			intent.putExtra("type", activity.content);
		}
		activity.startActivity(intent);
	}
}
