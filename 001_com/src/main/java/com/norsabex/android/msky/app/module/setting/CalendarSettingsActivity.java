/*
 * Settings screen with a single TogglePswSwitch that controls whether trips are added to the
 * calendar automatically. onCreate inflates the layout, finds the title bar and switch, then sets
 * the switch from the isCalendarSwitch preference. State changes go to a CalendarSwitchListener
 * built with this activity.
 */
package com.norsabex.android.msky.app.module.setting;

import android.content.Context;
import android.os.Bundle;

import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.common.view.TogglePswSwitch;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.prefs.PreferenceUtils;

/**
 * 日历设置
 * 
 */
public class CalendarSettingsActivity extends AbstractActivity {
	private TogglePswSwitch calendarSwitch;

	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calendar_setting_layout);
		initViews();
		// Runs after initViews because it uses calendarSwitch, which stays null until initViews
		// has found it.
		initSwitch();
	}

	private void initViews() {
		initTitleBar();
		context = this;
		calendarSwitch = (TogglePswSwitch) findViewById(R.id.calendar_switch);
	}

	private void initTitleBar() {
		CommonTitleBar titleBar = ((CommonTitleBar) findViewById(R.id.common_toolbar));
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle("行程自动加入日历");
	}

	private void initSwitch() {
		// An unset key reads as false, so the switch starts off.
		boolean enable = PreferenceUtils.getBoolean("isCalendarSwitch", false);
		calendarSwitch.setSwithchState(enable);
		calendarSwitch.setOnSwitchStateChangeListener(new CalendarSwitchListener(this));
	}
}
