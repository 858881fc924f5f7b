package com.norsabex.android.msky.activity.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;
import com.norsabex.android.msky.data.PreferenceData;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.standin.ServerStandIn;

/**
 * The older privilege screen: a tap on the privilege button asks the server (310111) and the
 * answer clears the pending flag; once "RadarP" is stored, taps ask nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UmePrivilegeActivityTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        UserSession.initialized = true;
        File data = Files.createTempDirectory("privilege").toFile();
        TravelTestStart.answer(data, "310111", "{\"havecode\":0}");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
        PreferenceData.putBoolean("RadarP", false);
        UserSession.initialized = false;
    }

    private UmePrivilegeActivity open() {
        return Robolectric.buildActivity(UmePrivilegeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UmePrivilegeActivity.class)).setup().get();
    }

    @Test
    public void tapAsksServerAndAnswerClearsPending() throws Exception {
        UmePrivilegeActivity activity = open();
        activity.findViewById(R.id.fly_privilege).performClick();
        assertTrue(activity.requested);
        for (int i = 0; i < 200 && activity.requested; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertFalse(activity.requested);
    }

    @Test
    public void storedPrivilegeStopsQueries() {
        PreferenceData.putBoolean("RadarP", true);
        UmePrivilegeActivity activity = open();
        assertTrue(activity.querying);
        activity.findViewById(R.id.fly_privilege).performClick();
        assertFalse(activity.requested);
    }
}
