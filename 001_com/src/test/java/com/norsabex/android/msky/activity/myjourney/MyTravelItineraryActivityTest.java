package com.norsabex.android.msky.activity.myjourney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import cn.hx.msky.mob.p1.s2c.data.S2cTravelSub;

import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;
import com.norsabex.android.msky.fragment.FlightItineraryFragment;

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
 * The older itinerary screen, opened from the trip screen with the trip and its ticket number: its
 * own ATF support query (1011009) frees the e-mail page it opens on; the other tab shows the
 * itinerary of the ticket (200114).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyTravelItineraryActivityTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        UserSession.initialized = true;
        File data = Files.createTempDirectory("itinerary").toFile();
        TravelTestStart.answer(data, "1011009", "{\"isSupport\":1,\"tktNo\":\"7812345678901\"}");
        TravelTestStart.answer(data, "200114", "{\"irno\":\"IR0001\",\"etno\":\"7812345678901\",\"status\":\"2\"}");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
        UserSession.initialized = false;
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void supportAnswerFreesEmailPageAndTabShowsItinerary() throws Exception {
        S2cTravelSub trip = new S2cTravelSub();
        trip.setPflytknum("7812345678901");
        trip.setPcoupon("1");
        trip.setPflydate("2026-12-20");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyTravelItineraryActivity.class);
        intent.putExtra("tktNo", "7812345678901");
        intent.putExtra("travelInfo", trip);
        MyTravelItineraryActivity activity = Robolectric.buildActivity(MyTravelItineraryActivity.class, intent)
                .setup().get();
        assertEquals("乘机信息", ((TextView) activity.findViewById(R.id.system_title_text)).getText().toString());

        waitFor(() -> activity.atfSupport != null && activity.findViewById(R.id.btn_submit).isEnabled());
        assertEquals(1, activity.atfSupport.getIsSupport());
        assertTrue(activity.findViewById(R.id.btn_submit).isEnabled());

        activity.findViewById(R.id.my_journey_itinerary).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                instanceof FlightItineraryFragment);
        waitFor(() -> activity.findViewById(R.id.irno_item) != null
                && "IR0001".equals(((TextView) activity.findViewById(R.id.irno_item)).getText().toString()));
        assertEquals("IR0001", ((TextView) activity.findViewById(R.id.irno_item)).getText().toString());
    }
}
