package com.norsabex.android.msky.journey.myjourney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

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
 * The yearly flight ranking: the server's year data (1011021, filed under "query") shows the distance, the description
 * lines and the update time; a status asking for login closes the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnnualStatisticsActivityTest {

    private ServerStandIn server;
    private File data;

    @Before
    public void setUp() throws Exception {
        JourneyTestStart.init();
        data = Files.createTempDirectory("annual").toFile();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private AnnualStatisticsActivity open(String answer, boolean untilText) throws Exception {
        JourneyTestStart.answer(data, "query", answer);
        AnnualStatisticsActivity activity = Robolectric.buildActivity(AnnualStatisticsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AnnualStatisticsActivity.class)).setup().get();
        TextView distance = (TextView) activity.findViewById(R.id.tv_showtitle);
        for (int i = 0; i < 200 && (untilText ? distance.getText().length() == 0 : !activity.isFinishing()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return activity;
    }

    @Test
    public void showsTheYearsDataAndClosesWhenLoginIsNeeded() throws Exception {
        AnnualStatisticsActivity activity = open("{\"status\":0,\"thisYear\":2026,\"totalFlyKilo\":\"12800\","
                + "\"describeMessage\":[\"飞了12次\",\"去了5个城市\"],\"percent\":\"85.5\",\"updateTime\":\"2026-12-01\"}", true);
        assertEquals("12800", ((TextView) activity.findViewById(R.id.tv_showtitle)).getText().toString());
        assertEquals("飞了12次\n去了5个城市", ((TextView) activity.findViewById(R.id.tv_des)).getText().toString());
        assertEquals("2026-12-01", ((TextView) activity.findViewById(R.id.tv_update)).getText().toString());

        AnnualStatisticsActivity needsLogin = open("{\"status\":1}", false);
        assertTrue(needsLogin.isFinishing());
    }
}
