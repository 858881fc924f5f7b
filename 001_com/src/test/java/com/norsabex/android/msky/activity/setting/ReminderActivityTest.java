package com.norsabex.android.msky.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;

import com.braranor.android.lib.common.data.UserInfo;
import com.braranor.android.lib.common.s2c.NoticeSet;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The reminder settings (opened from the older settings): seeded from the user's notice settings;
 * with messages switched off the other reminders cannot be chosen; saving keeps the boxes as the
 * user's settings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReminderActivityTest {

    @Before
    public void start() {
        TravelTestStart.init();
        UserSession.initialized = true;
    }

    @After
    public void stop() {
        UserSession.initialized = false;
        UserSession.userInfo = null;
    }

    private static NoticeSet set(String type, int value) {
        NoticeSet s = new NoticeSet();
        s.setPtype(type);
        s.setPtypevalue(value);
        return s;
    }

    @Test
    public void seedsGatesAndKeepsTheReminders() {
        UserInfo user = new UserInfo();
        ArrayList<NoticeSet> sets = new ArrayList<NoticeSet>();
        sets.add(set("msgset", 1));
        sets.add(set("gate", 1));
        sets.add(set("pnr", 0));
        user.setPnoticeset(sets);
        UserSession.userInfo = user;
        Intent intent = new Intent();
        intent.setClassName(RuntimeEnvironment.getApplication(), "com.norsabex.android.msky.activity.setting.ReminderActivity");
        ReminderActivity activity = Robolectric.buildActivity(ReminderActivity.class, intent).setup().get();

        assertTrue(activity.gateCheckBox.isChecked());
        assertFalse(activity.pnrCheckBox.isChecked());

        activity.msgCheckBox.performClick();
        assertFalse(activity.msgCheckBox.isChecked());
        assertFalse(activity.gateCheckBox.isEnabled());

        activity.findViewById(R.id.system_title_right_action_one_btn).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        ArrayList<NoticeSet> kept = UserSession.userInfo.getPnoticeset();
        assertEquals("msgset", kept.get(0).getPtype());
        assertEquals(0, kept.get(0).getPtypevalue());
        assertEquals("gate", kept.get(2).getPtype());
        assertEquals(1, kept.get(2).getPtypevalue());
    }
}
