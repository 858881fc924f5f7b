package com.norsabex.android.msky.app.module.skypeas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.braranor.android.lib.common.app.AppSession;
import com.norsabex.android.msky.app.R;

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

import server.standin.ServerStandIn;

/**
 * The flights the user can still guess on (1102023): one row a flight; the picked one's activity
 * goes back to the guess center ("activityId").
 */
@RunWith(RobolectricTestRunner.class)
public class SkypeasGuessJourneyListActivityTest {

    private ServerStandIn server;

    @Before
    public void startServer() throws Exception {
        File data = Files.createTempDirectory("guess-journeys").toFile();
        Files.write(new File(data, "query.json").toPath(), ("{\"availableActivitys\":[{\"activityId\":7,\"flightNo\":\"CA1501\"},"
                + "{\"activityId\":8,\"flightNo\":\"MU5102\"}]}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void handsThePickedFlightBack() throws Exception {
        SkypeasGuessJourneyListActivity activity = Robolectric.buildActivity(SkypeasGuessJourneyListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SkypeasGuessJourneyListActivity.class)).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_skypeas_travel);
        for (int i = 0; i < 200 && list.getAdapter() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(2, list.getAdapter().getCount());

        list.performItemClick(null, 1, 1);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(8L, shadowOf(activity).getResultIntent().getLongExtra("activityId", 0));
    }
}
