package com.norsabex.android.msky.journey.myjourney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import server.standin.ServerStandIn;

/**
 * Adding a trip by order number, opened as the flight-number search opens it for a flight found
 * without a ticket: an empty order number is refused; an order the server accepts for details
 * (1011013 status 3) opens the details page for manual entry (no flight status passed).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AddTravelByPnrActivityTest {

    private ServerStandIn server;

    @Before
    public void setUp() throws Exception {
        JourneyTestStart.init();
        File data = Files.createTempDirectory("pnr").toFile();
        JourneyTestStart.answer(data, "query", "{\"status\":3}");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void anAcceptedOrderOpensTheDetailsForManualEntry() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddTravelByPnrActivity.class)
                .putExtra("flightnum", "MU5101")
                .putExtra("flightdate", "2026-12-10")
                .putExtra("tktnum", "");
        AddTravelByPnrActivity activity = Robolectric.buildActivity(AddTravelByPnrActivity.class, intent).setup().get();

        activity.findViewById(R.id.btn_travel_add).performClick();
        assertEquals("请输入订单号", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_ordernum)).setText("PNR123");
        activity.findViewById(R.id.btn_travel_add).performClick();
        Intent details = null;
        for (int i = 0; i < 200 && details == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            details = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(details);
        assertEquals(AddTravelDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(1, details.getIntExtra("checkflag", -1));
        assertEquals("MU5101", details.getStringExtra("flightnum"));
    }
}
