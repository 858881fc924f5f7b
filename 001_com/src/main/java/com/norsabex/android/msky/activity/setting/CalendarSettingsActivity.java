/*
 * Shows one switch that controls whether trips are added to the system calendar. onCreate reads
 * the stored flag "isCalendarSwitch" through PreferenceData, with false as the default, and sets
 * the switch to match. It then attaches a CalendarSwitchListener that holds this activity, which
 * handles later toggles.
 */
package com.norsabex.android.msky.activity.setting;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.data.PreferenceData;
import com.norsabex.android.msky.view.SystemTitle;
import com.braranor.android.lib.common.view.TogglePswSwitch;

/**
 * 行程自动加入系统日历设置界面
 */
public class CalendarSettingsActivity extends AbstractActivity{
	
	private TogglePswSwitch calendarSwitch;
	private Context context;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.calendar_settings);
        
        context=this;
        
        SystemTitle mSystemTile = (SystemTitle) findViewById(R.id.calendar_settings_title);
        mSystemTile.showBackButton();
        mSystemTile.setBackListener(systemBack);
        mSystemTile.hideRightButton();
        mSystemTile.requestFocus();
        TextView mTitle = (TextView) findViewById(R.id.tv_notification);
        mTitle.setText("行程自动加入日历");
        
        calendarSwitch = (TogglePswSwitch) findViewById(R.id.calendar_setting_switch);
        // The default of false means the switch starts off until a value has been stored.
        boolean isOn=PreferenceData.getMQCBoolean("isCalendarSwitch", false);
        
        // The state is set before the listener is attached.
        calendarSwitch.setSwithchState(isOn);
        calendarSwitch.setOnToggleListener(new CalendarSwitchListener(this));
	
	}
	
}
