package com.norsabex.android.msky.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.data.PreferenceData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The older home page (with the session of this run it stays open): the kept home card (TRAVELRECORDE) shows the flight asked for last; the menu button
 * opens and closes the side menu.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        Context app = RuntimeEnvironment.getApplication();
        PreferenceData.init(app);
        UserSession.initialized = true;
        // The session of this run, as the start-up (AppInitializer) sets it.
        com.norsabex.android.msky.global.GlobalData.sessionId = "run-session";
        UserSession.appReady = true;
        UserSession.setSessionId(null);
        UmeSystem.setSid(""); // a guest
    }

    @After
    public void tearDown() {
        UserSession.initialized = false;
        UserSession.appReady = false;
        PreferenceData.putMQCString("TRAVELRECORDE", null);
    }

    @Test
    public void keptHomeCardShowsTheLastFlight() {
        PreferenceData.putMQCString("TRAVELRECORDE", "{\"pflystatus\":[{\"pname\":\"MU\",\"pflycode\":\"MU5101\","
                + "\"pdate1\":\"2026-12-20\",\"pairport1\":\"SHA\",\"pairport2\":\"PEK\",\"pstatus\":\"计划\"}],"
                + "\"pweatherdata\":[{\"pcitycode\":\"SHA\"},{\"pcitycode\":\"PEK\"}]}");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String title = ((TextView) activity.findViewById(R.id.main_flight_info_text)).getText().toString();
        assertTrue(title, title.contains("MU5101 2026-12-20"));
        assertEquals("计划", ((TextView) activity.findViewById(R.id.main_flight_status_text)).getText().toString());
    }

    @Test
    public void menuButtonOpensAndClosesTheSideMenu() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(activity.isFinishing());
        assertFalse(activity.slidingMenu.i());
        activity.findViewById(R.id.main_menu_button).performClick();
        assertTrue(activity.slidingMenu.i());
        activity.findViewById(R.id.main_menu_button).performClick();
        assertFalse(activity.slidingMenu.i());
    }

    @Test
    public void popupButtonWithTheSideMenuOpenKeepsTheHome() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.main_menu_button).performClick();
        activity.findViewById(R.id.main_action_popup_button).performClick();
        assertFalse(activity.isFinishing());
    }
}
