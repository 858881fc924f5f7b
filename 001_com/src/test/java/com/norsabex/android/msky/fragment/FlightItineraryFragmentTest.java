package com.norsabex.android.msky.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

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
import org.robolectric.annotation.Config;

import server.standin.ServerStandIn;

/**
 * The older itinerary result page: it shows the ticket number it was given, then the server's
 * itinerary (200114) with the action time cut to its first 19 characters.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlightItineraryFragmentTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        UserSession.initialized = true;
        File data = Files.createTempDirectory("itinerary").toFile();
        TravelTestStart.answer(data, "200114", "{\"irno\":\"IR0001\",\"etno\":\"7812345678901\",\"status\":\"2\","
                + "\"sysoffice\":\"PEK123\",\"lastactiontime\":\"2013-05-01 08:00:00.0\"}");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
        UserSession.initialized = false;
    }

    @Test
    public void showsQueriedItinerary() throws Exception {
        FlightItineraryFragment fragment = new FlightItineraryFragment();
        Bundle args = new Bundle();
        args.putString("tktNo", "7812345678901");
        fragment.setArguments(args);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertEquals("7812345678901", ((TextView) host.findViewById(R.id.etno_item)).getText().toString());

        fragment.queryItinerary("7812345678901");
        TextView irno = (TextView) host.findViewById(R.id.irno_item);
        for (int i = 0; i < 200 && irno.getText().length() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("IR0001", irno.getText().toString());
        assertEquals("PEK123", ((TextView) host.findViewById(R.id.sysoffice_item)).getText().toString());
        assertEquals("2013-05-01 08:00:00",
                ((TextView) host.findViewById(R.id.last_actiontime_item)).getText().toString());
    }
}
