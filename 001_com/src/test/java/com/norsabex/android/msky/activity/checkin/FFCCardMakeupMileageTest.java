package com.norsabex.android.msky.activity.checkin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.braranor.android.lib.common.s2c.S2cGetFFP;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;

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
 * Mileage makeup for a card (opened from the card's page with "ffpitem"): the flights open for
 * makeup (1101073) are listed; the manual makeup button opens the form for the card's number and
 * airline.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FFCCardMakeupMileageTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        // Started as the program starts (the older screens close before that).
        UserSession.initialized = true;
        File data = Files.createTempDirectory("makeup").toFile();
        TravelTestStart.answer(data, "1101073", "{\"list\":[{\"flightDate\":\"2026-11-02\",\"flightNo\":\"CA1501\","
                + "\"classType\":\"Y\",\"mileage\":\"1100\",\"deptCode\":\"PEK\",\"destCode\":\"SHA\"}]}");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
        UserSession.initialized = false;
    }

    @Test
    public void listsOpenFlightsAndOpensManualForm() throws Exception {
        S2cGetFFP card = new S2cGetFFP();
        card.setFfpNo("CA1234567");
        card.setFfpAirlineCode("CA");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FFCCardMakeupMileage.class);
        intent.putExtra("ffpitem", card);
        FFCCardMakeupMileage activity = Robolectric.buildActivity(FFCCardMakeupMileage.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.makeup_mileage_lsit);
        for (int i = 0; i < 200 && list.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mileage_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.mileage_make_up_layout).getVisibility());
        assertEquals(1, activity.adapter.getCount());
        View row = activity.adapter.getView(0, null, list);
        assertEquals("CA1501", ((TextView) row.findViewById(R.id.flight_no)).getText().toString());
        assertEquals("1100", ((TextView) row.findViewById(R.id.flight_miles)).getText().toString());

        activity.findViewById(R.id.mileage_make_button).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FFCManualMakeupMileage.class.getName(), next.getComponent().getClassName());
        assertEquals("CA1234567", next.getStringExtra("ffpno"));
        assertEquals("CA", next.getStringExtra("airlinecode"));
    }
}
