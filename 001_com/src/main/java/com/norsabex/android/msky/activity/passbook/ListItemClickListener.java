package com.norsabex.android.msky.activity.passbook;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norsabex.android.msky.checkin.passbook.PassbookActivity;
import com.norsabex.android.umehttp.f.GsonUtil;

/**
 * Pass tapped in PassbookListActivity: opens it (the program's pass screen, "data"); a pass
 * deleted there comes back as result 1 and leaves the list.
 */
class ListItemClickListener implements AdapterView.OnItemClickListener {
	private final PassbookListActivity activity;

	ListItemClickListener(PassbookListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (activity.passbooks == null || position < 0 || position >= activity.passbooks.size()) {
			return;
		}
		activity.selectedIndex = position;
		com.braranor.android.lib.common.storage.adapter.PassbookBean pass = GsonUtil.fromJson(
				GsonUtil.toJson(activity.passbooks.get(position)),
				com.braranor.android.lib.common.storage.adapter.PassbookBean.class);
		Intent intent = new Intent(activity, PassbookActivity.class);
		intent.putExtra("data", pass);
		activity.startActivityForResult(intent, 0);
	}
}
