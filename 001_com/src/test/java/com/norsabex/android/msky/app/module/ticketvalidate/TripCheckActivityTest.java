package com.norsabex.android.msky.app.module.ticketvalidate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.braranor.android.lib.common.app.AppSession;
import com.norsabex.android.msky.app.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.standin.ServerStandIn;

/** Itinerary check (1011026): a found itinerary opens its detail; a refusal shows the server's prompt. */
@RunWith(RobolectricTestRunner.class)
public class TripCheckActivityTest {

    private ServerStandIn server;

    private TripCheckActivity submit(String answer) throws Exception {
        File data = Files.createTempDirectory("itinerary").toFile();
        // OkHttpWrapper posts to <base>query, so the stand-in answers it under "query".
        Files.write(new File(data, "query.json").toPath(), answer.getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
        TripCheckActivity activity = Robolectric.buildActivity(TripCheckActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TripCheckActivity.class)).setup().get();
        ((EditText) activity.findViewById(R.id.trip_validate_name_ed)).setText("WANG WU");
        ((EditText) activity.findViewById(R.id.trip_validate_code_ed)).setText("4455667788");
        activity.findViewById(R.id.trip_validate_submit).performClick();
        return activity;
    }

    private static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void aFoundItineraryOpensItsDetail() throws Exception {
        final TripCheckActivity activity = submit("{\"reCode\":0,\"rname\":\"WANG WU\",\"irno\":\"4455667788\","
                + "\"etno\":\"999-1234567890\",\"lastactiontime\":\"2026-12-01 08:30:00\","
                + "\"activityInfoList\":[{\"flightNo\":\"MU5101\",\"tktFare\":\"1200\",\"acfee\":\"50\",\"fuelTax\":\"20\"}]}");
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertNotNull(next[0]);
        assertEquals(TripCheckDetailActivity.class.getName(), next[0].getComponent().getClassName());

        TripCheckDetailActivity detail = Robolectric.buildActivity(TripCheckDetailActivity.class, next[0]).setup().get();
        assertEquals("WANG WU", ((TextView) detail.findViewById(R.id.trip_passenger_name)).getText().toString());
        assertEquals("4455667788", ((TextView) detail.findViewById(R.id.trip_code)).getText().toString());
        assertEquals("1200/50/20", ((TextView) detail.findViewById(R.id.trip_ticket_price)).getText().toString());
        assertEquals("2026-12-01 08:30:00", ((TextView) detail.findViewById(R.id.trip_print_time)).getText().toString());
    }

    @Test
    public void aRefusalShowsThePrompt() throws Exception {
        final TripCheckActivity activity = submit("{\"reCode\":-1,\"prompt\":\"no such itinerary\"}");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("no such itinerary", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
