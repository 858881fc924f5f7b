package com.norsabex.android.msky.activity.myjourney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.activity.TravelTestStart;
import com.norsabex.android.msky.journey.myjourney.AddTravelDetailsActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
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
 * Adding a trip by order number for a known ticket (1011013): status 3 goes on to the trip details
 * screen, without a flight (checkflag 1) when the intent brought none, keeping the ticket number.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AddTravelByPnrActivityTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        UserSession.initialized = true;
        File data = Files.createTempDirectory("pnr").toFile();
        Files.write(new File(data, "1011013.json").toPath(), "{\"status\":3,\"desc\":\"\"}".getBytes(StandardCharsets.UTF_8));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
        UserSession.initialized = false;
    }

    @Test
    public void statusThreeOpensTheTripDetails() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddTravelByPnrActivity.class);
        intent.putExtra("tktnum", "9991234567890");
        intent.putExtra("flightnum", "CA1501");
        intent.putExtra("flightdate", "2026-12-20");
        AddTravelByPnrActivity activity = Robolectric.buildActivity(AddTravelByPnrActivity.class, intent)
                .setup().get();

        ((EditText) activity.findViewById(com.norsabex.android.msky.R.id.add_travel_number_input)).setText("OD20261214");
        activity.findViewById(com.norsabex.android.msky.R.id.btn_query).performClick();
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(AddTravelDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("checkflag", -1));
        assertEquals("9991234567890", next.getStringExtra("tktnum"));
        assertEquals("OD20261214", activity.orderId);
    }
}
