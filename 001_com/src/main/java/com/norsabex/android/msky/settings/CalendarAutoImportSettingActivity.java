/*
 * A settings screen with one switch for calendar auto-import. The switch starts from the boolean
 * stored under the key that CalendarRemindHelper provides, and taps are handed to
 * PushSwitchClickListener, which receives this activity.
 */
package com.norsabex.android.msky.settings;

import android.os.Bundle;

import com.kyleduo.switchbutton.SwitchButton;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.storage.PreferenceStorage;
import com.braranor.android.lib.common.util.calendar.CalendarRemindHelper;
import com.braranor.android.lib.common.view.CommonTitleBar;

public class CalendarAutoImportSettingActivity extends AbstractActivity {
    SwitchButton pushSwitch ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calendar_auto_import);
        setupTitleBar() ;
        setupPushSwitch() ;

    }
    private void setupPushSwitch() {
        pushSwitch = (SwitchButton) findViewById(R.id.switch_push);
        // The default of false means the switch starts off until some value has been stored under
        // this key.
        boolean switchPush = PreferenceStorage.getBoolean(new CalendarRemindHelper().getAutoImportFlagKey(), false) ;
        pushSwitch.setChecked(switchPush);
        // A click listener rather than a checked-change listener is used, so the setChecked call
        // above does not trigger it.
        pushSwitch.setOnClickListener(new PushSwitchClickListener(this));
    }

    private void setupTitleBar() {
        CommonTitleBar common_toolbar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        common_toolbar.setReturnOrRefreshClick(systemBack);
        common_toolbar.setReturn(true);
        common_toolbar.setLogoVisible(false) ;
        common_toolbar.setTitle(getString(R.string.calendar_auto_import_title));
    }
}
