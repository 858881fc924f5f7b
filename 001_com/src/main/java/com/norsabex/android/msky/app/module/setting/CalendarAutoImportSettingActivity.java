/*
 * Shows one on/off switch that controls whether activities are added to the calendar
 * automatically. onCreate inflates the layout and lets ButterKnife fill the annotated fields. It
 * then sets up the title bar and the switch. The switch starts from a boolean preference whose key
 * CalendarRemindHelper supplies, and each click goes to a CalendarAutoImportClickListener built
 * with this activity.
 */
package com.norsabex.android.msky.app.module.setting;

import android.os.Bundle;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.kyleduo.switchbutton.SwitchButton;
import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.util.calendar.CalendarRemindHelper;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.prefs.PreferenceUtils;

/**
 * 活动自动加入日历
 */
public class CalendarAutoImportSettingActivity extends AbstractActivity {

    @Bind(R.id.common_toolbar)
    CommonTitleBar titleBar;
    @Bind(R.id.switch_push)
    SwitchButton calendarAutoImportButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calendar_auto_import);
        // Must run before initSwitch, which uses the bound calendarAutoImportButton field.
        ButterKnife.bind(this);
        initTitleBar();
        initSwitch();
    }

    /**
     * 初始话开关状态
     */
    private void initSwitch() {
        CalendarRemindHelper userProvider = new CalendarRemindHelper();
        // An unset preference reads as false, so the switch starts off until the user has turned
        // it on.
        boolean enable = PreferenceUtils.getBoolean(userProvider.getAutoImportFlagKey(), false);
        calendarAutoImportButton.setChecked(enable);
        calendarAutoImportButton.setOnClickListener(new CalendarAutoImportClickListener(this));
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        // Replaces the field ButterKnife already bound with a fresh lookup of the same id.
        titleBar = ((CommonTitleBar) findViewById(R.id.common_toolbar));
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle(getString(R.string.calendar_auto_import_title));
    }
}
