package com.norsabex.android.msky.activity.setting;

import android.view.View;

import com.braranor.android.lib.common.s2c.NoticeSet;
import com.braranor.android.lib.common.session.UserSession;

import java.util.ArrayList;

/**
 * The reminders' save button: the boxes become the user's notice settings ("msgset", "pnr",
 * "gate", "checkin", "flydym"; 1 on, 0 off), which the screen was seeded from; the handler reports.
 */
class SaveListener implements View.OnClickListener {
	private final ReminderActivity activity;

	SaveListener(ReminderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ArrayList<NoticeSet> sets = new ArrayList<NoticeSet>();
		sets.add(notice("msgset", activity.msgCheckBox.isChecked()));
		sets.add(notice("pnr", activity.pnrCheckBox.isChecked()));
		sets.add(notice("gate", activity.gateCheckBox.isChecked()));
		sets.add(notice("checkin", activity.checkinCheckBox.isChecked()));
		sets.add(notice("flydym", activity.flyDynamicCheckBox.isChecked()));
		if (UserSession.userInfo != null) {
			UserSession.userInfo.setPnoticeset(sets);
		}
		activity.handler.sendEmptyMessage(1);
	}

	private static NoticeSet notice(String type, boolean on) {
		NoticeSet set = new NoticeSet();
		set.setPtype(type);
		set.setPtypevalue(on ? 1 : 0);
		return set;
	}
}
