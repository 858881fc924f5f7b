package com.norsabex.android.msky.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.PreferenceStorage;
import com.braranor.android.lib.common.util.calendar.CalendarRemindHelper;
import com.kyleduo.switchbutton.SwitchButton;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Trips into the calendar: the switch shows the user's stored choice and a tap stores the new one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CalendarAutoImportSettingActivityTest {

    @Before
    public void initApplication() {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        UmeSystem.base_url = app.getString(com.braranor.android.lib.common.R.string.base_url);
    }

    @Test
    public void switchShowsAndStoresTheChoice() {
        String key = new CalendarRemindHelper().getAutoImportFlagKey();
        PreferenceStorage.putBoolean(key, true);

        CalendarAutoImportSettingActivity activity =
                Robolectric.buildActivity(CalendarAutoImportSettingActivity.class).setup().get();
        SwitchButton push = (SwitchButton) activity.findViewById(R.id.switch_push);
        assertTrue(push.isChecked());

        push.performClick();

        assertFalse(push.isChecked());
        assertFalse(PreferenceStorage.getBoolean(key, true));
    }
}
