package com.norsabex.android.msky.activity.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.ShadowZoomButtonsController;
import com.norsabex.android.msky.activity.TravelTestStart;
import com.norsabex.android.msky.global.GlobalData;
import com.norsabex.android.msky.view.SystemTitle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The route map, opened from the trip list with the year: it loads the year's flown routes from the
 * phone's trips; "分享" offers the share ways, and SMS opens the message composer with the share text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowZoomButtonsController.class)
public class RouteMapTest {

    @Before
    public void session() {
        TravelTestStart.init();
        UserSession.initialized = true;
        GlobalData.sessionId = "run-session";
        UserSession.currentContext = RuntimeEnvironment.getApplication();
    }

    @After
    public void noSession() {
        UserSession.initialized = false;
        GlobalData.sessionId = null;
        UserSession.currentContext = null;
    }

    @Test
    public void loadsTheRoutesAndSharesBySms() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RouteMap.class);
        intent.putExtra("year", "2026");
        RouteMap activity = Robolectric.buildActivity(RouteMap.class, intent).setup().get();
        for (int i = 0; i < 200 && !activity.loaded; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.loaded);
        assertEquals(0, activity.seatCounts.size());

        ((SystemTitle) activity.findViewById(R.id.routemap_system_title)).rightButton.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(2);
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:", sms.getDataString());
        assertEquals(activity.getString(R.string.share_default), sms.getStringExtra("sms_body"));
    }
}
