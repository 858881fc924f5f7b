package com.norsabex.android.msky.app.module.flightcomment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import cn.hx.msky.mob.p1.s2c.data.RoleItem;

/**
 * A medal of the card: its name and description (or what it takes to get it) are shown, as the
 * in-build activity.flightcomment card does.
 */
class CardItemClickListener implements AdapterView.OnItemClickListener {
	private final FlightCommentIdCardActivity activity;

	CardItemClickListener(FlightCommentIdCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (!(item instanceof RoleItem)) {
			return;
		}
		RoleItem role = (RoleItem) item;
		String text = role.getIsGet() == 1 ? role.getRoleInfo() : role.getRequirement();
		Toast.makeText(activity, role.getRoleName() + (text == null ? "" : "：" + text), Toast.LENGTH_LONG).show();
	}
}
