package com.norsabex.android.msky.activity.myjourney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.standin.ServerStandIn;

/**
 * The flight statistics (opened from the trips with the "filterData" year): the server's figures
 * (200500) are shown as distance, hours and minutes in the air, number of flights and the summary,
 * each with a height on the screen under the centre dial.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScheduleStatisticsActivityTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        // Started as the program starts (the older screens close before that).
        UserSession.initialized = true;
        File data = Files.createTempDirectory("tripstat").toFile();
        TravelTestStart.answer(data, "200500", "{\"tripamount\":8,\"triptotaltime\":1530,\"triptotalmileage\":12000,"
                + "\"description\":\"飞行达人\",\"descriptionforshare\":\"分享\",\"percentile\":\"85%\"}");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
        UserSession.initialized = false;
    }

    @Test
    public void showsTheServersFigures() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScheduleStatisticsActivity.class);
        intent.putExtra("filterData", 2026);
        ScheduleStatisticsActivity activity =
                Robolectric.buildActivity(ScheduleStatisticsActivity.class, intent).setup().get();
        TextView mileage = (TextView) activity.findViewById(R.id.schedulestatistices_mileage);
        for (int i = 0; i < 200 && activity.tripStat == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals("12000公里", mileage.getText().toString());
        assertEquals("25时30分", ((TextView) activity.findViewById(R.id.schedulestatistices_flightHour)).getText().toString());
        assertEquals("8次", ((TextView) activity.findViewById(R.id.schedulestatistices_flightCount)).getText().toString());
        assertEquals("飞行达人", ((TextView) activity.findViewById(R.id.description)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.schedulestatistices_cityContainer).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.schedule_statistices_share).getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        int window = activity.getWindow().getDecorView().getHeight();
        for (int id : new int[] {R.id.schedulestatistices_mileage, R.id.schedulestatistices_flightHour,
                R.id.schedulestatistices_flightCount, R.id.schedule_statistices_share}) {
            View v = activity.findViewById(id);
            int[] at = new int[2];
            v.getLocationInWindow(at);
            assertTrue(activity.getResources().getResourceEntryName(id), v.getHeight() > 0 && at[1] + v.getHeight() <= window);
        }
    }
}
