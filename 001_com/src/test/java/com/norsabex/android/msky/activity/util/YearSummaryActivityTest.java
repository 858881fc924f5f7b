package com.norsabex.android.msky.activity.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.standin.ServerStandIn;

/**
 * The older 2013 year summary: the server's statistics (300501) of an authenticated user fill the
 * mileage line and the favourite cities, most visited first; a section without data is hidden.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YearSummaryActivityTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        UserSession.initialized = true;
        File data = Files.createTempDirectory("yearsummary").toFile();
        TravelTestStart.answer(data, "300501", "{\"authstatus\":1,\"triptotalmileage\":12000,"
                + "\"cities\":[{\"key\":\"XXA\",\"value\":2},{\"key\":\"XXB\",\"value\":5}],"
                + "\"aircompanies\":[{\"key\":\"XX\",\"value\":3}]}");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
        UserSession.initialized = false;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void showsTheYearsMileageAndMostVisitedCitiesFirst() throws Exception {
        YearSummaryActivity activity = Robolectric.buildActivity(YearSummaryActivity.class).setup().get();
        TextView mileage = (TextView) activity.findViewById(R.id.year_summary_mileage_text);
        waitFor(() -> mileage.getText().length() > 0);

        assertEquals("12000公里在云端生活", mileage.getText().toString());
        assertEquals("XXB、XXA,我最割舍不下的土地",
                ((TextView) activity.findViewById(R.id.year_summary_cities_text)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.year_summary_place_group).getVisibility());
    }
}
