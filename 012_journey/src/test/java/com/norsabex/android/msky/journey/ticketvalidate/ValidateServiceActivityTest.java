package com.norsabex.android.msky.journey.ticketvalidate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.norsabex.android.msky.journey.JourneyTestStart;
import com.norsabex.android.msky.journey.R;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import server.standin.ServerStandIn;

/**
 * The validation services list: a tap first checks the signed-in user's verification (300378);
 * a verified user's third service opens the itinerary check.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ValidateServiceActivityTest {

    private ServerStandIn server;

    @Before
    public void setUp() throws Exception {
        JourneyTestStart.init();
        MMKVWrapper.getMultiInstance().putString("sid", "sid-signed-in");
        File data = Files.createTempDirectory("validate").toFile();
        JourneyTestStart.answer(data, "300378", "{\"authenStatus\":1}");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        server.stop();
        MMKVWrapper.getMultiInstance().putString("sid", "");
    }

    @Test
    public void aVerifiedUsersItineraryServiceOpensTheCheck() throws Exception {
        ValidateServiceActivity activity = Robolectric.buildActivity(ValidateServiceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ValidateServiceActivity.class)).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_validate);
        assertEquals(3, list.getAdapter().getCount());

        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        Intent started = null;
        for (int i = 0; i < 200 && started == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            started = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(started);
        assertEquals(TripCheckActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("IntinaryValidate", started.getStringExtra("type"));
    }
}
