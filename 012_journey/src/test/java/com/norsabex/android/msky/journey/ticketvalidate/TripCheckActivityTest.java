package com.norsabex.android.msky.journey.ticketvalidate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.braranor.android.lib.common.s2c.S2cVerifyIntineryRuler;
import com.norsabex.android.msky.business.barcode.CaptureActivity;
import com.norsabex.android.msky.journey.JourneyTestStart;
import com.norsabex.android.msky.journey.R;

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
 * The itinerary check, opened from the validation services: a typed name and itinerary number are
 * checked with the server (1011026) and a known itinerary opens its details; with the camera
 * allowed, the scan icon opens the scanner in itinerary mode.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TripCheckActivityTest {

    private ServerStandIn server;

    @Before
    public void setUp() throws Exception {
        JourneyTestStart.init();
        File data = Files.createTempDirectory("tripcheck").toFile();
        JourneyTestStart.answer(data, "1011026", "{\"reCode\":0,\"irno\":\"9990002\",\"rname\":\"张三\"}");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aKnownItineraryOpensItsDetailsAndTheIconScans() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TripCheckActivity.class).putExtra("type", "IntinaryValidate");
        TripCheckActivity activity = Robolectric.buildActivity(TripCheckActivity.class, intent).setup().get();

        // The two fields say which is which.
        assertEquals("请输入乘机人姓名", ((EditText) activity.findViewById(R.id.trip_validate_name_ed)).getHint().toString());
        assertEquals("请输入行程单号", ((EditText) activity.findViewById(R.id.trip_validate_code_ed)).getHint().toString());
        ((EditText) activity.findViewById(R.id.trip_validate_name_ed)).setText("张三");
        ((EditText) activity.findViewById(R.id.trip_validate_code_ed)).setText("9990002");
        activity.findViewById(R.id.trip_validate_submit).performClick();
        Intent details = null;
        for (int i = 0; i < 200 && details == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            details = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(details);
        assertEquals(TripCheckDetailActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("9990002", ((S2cVerifyIntineryRuler) details.getSerializableExtra("data")).getIrno());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.findViewById(R.id.titlebar_iv_right).performClick();
        Intent scan = shadowOf(activity).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals(0, scan.getIntExtra("jump_from", -1));
    }
}
