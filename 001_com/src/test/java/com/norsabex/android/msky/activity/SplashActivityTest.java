package com.norsabex.android.msky.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.data.PreferenceData;
import com.norsabex.android.msky.global.GlobalData;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The older start screen: it marks the program as set up (with the session of this run); an installed client (same version and channel,
 * known client id) goes on to the home page after the start picture; a first start shows the five guide
 * pages; a text queued for the saved state is there to read back.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() {
        PreferenceData.init(RuntimeEnvironment.getApplication());
        UserSession.initialized = false;
    }

    @After
    public void tearDown() {
        UserSession.initialized = false;
        PreferenceData.putMQCString("APP_VERSION", null);
        PreferenceData.putMQCString("APP_CHANNEL", null);
        PreferenceData.putMQCBoolean("NEED_INSTALL", false);
    }

    @Test
    public void installedClientGoesOnToHomeAfterThePicture() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        PreferenceData.putMQCString("APP_VERSION", app.getString(R.string.version));
        PreferenceData.putMQCString("APP_CHANNEL", app.getString(R.string.channelid));
        UserSession.clientId = 7;
        UserSession.clientUuid = "client-uuid";
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(UserSession.initialized);
        assertTrue(GlobalData.sessionId != null && GlobalData.sessionId.length() >= 3);
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("SplashActivity", next.getStringExtra("fromActivity"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firstStartShowsTheGuidePages() {
        PreferenceData.putMQCString("APP_VERSION", null);
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        assertEquals(5, pager.getAdapter().getCount());
    }

    @Test
    public void aQueuedTextIsKeptWhenTheStateIsSaved() {
        ActivityController<SplashActivity> screen = Robolectric.buildActivity(SplashActivity.class).setup();
        screen.get().addTempSaveData("queued", "kept");
        screen.saveInstanceState(new Bundle());
        assertEquals("kept", screen.get().getTempData("queued", ""));
    }
}
