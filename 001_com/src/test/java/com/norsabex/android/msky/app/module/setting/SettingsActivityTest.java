package com.norsabex.android.msky.app.module.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.business.BusinessTestStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The module settings screen (the account settings' "settings" row): its rows open their pages,
 * and logging out leaves for the home screen, closing this one.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void rowsOpenTheirPagesAndLogoutGoesHome() {
        BusinessTestStart.init();
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        activity.findViewById(R.id.message_setting).performClick();
        ShadowActivity.IntentForResult messages = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MessageSettingsActivity.class.getName(), messages.intent.getComponent().getClassName());
        assertEquals(100, messages.requestCode);

        // This older screen handles the 日历提醒 row: it opens the calendar reminder settings.
        activity.findViewById(R.id.rl_calendar_switch).performClick();
        assertEquals(CalendarSettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.ll_logout).performClick();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(UmeClass.HOME_CONTAINER, home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(activity.isFinishing());
    }
}
