package com.norsabex.android.msky.skypeas;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.braranor.android.lib.common.app.AppSession;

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
import org.robolectric.shadows.ShadowActivity;

import server.standin.ServerStandIn;

/**
 * The delay-guess centre of part skypeas: the server's centre (1102016) fills the flight header and
 * the guess card; the journey entry opens the journey picker for a result.
 */
@RunWith(RobolectricTestRunner.class)
public class SkypeasGuessCenterActivityTest {

    private ServerStandIn server;

    @Before
    public void startServer() throws Exception {
        File data = Files.createTempDirectory("guesscenter").toFile();
        Files.write(new File(data, "query.json").toPath(), ("{\"activityFlag\":1,"
                + "\"flightInfo\":{\"activityId\":77,\"issueId\":88,\"flightNo\":\"CA1501\",\"deptFlightDate\":\"2026-12-20\","
                + "\"takeOffTime\":\"08:05\"},"
                + "\"delayGuess\":{\"guessFlag\":3,\"beanNum\":120,\"premiumDesc\":\"押3颗\",\"premiumBean\":20,"
                + "\"betAdviceDesc\":\"准点可赢\"}}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void showsTheServersFlightAndGuessAndOpensTheJourneyPicker() throws Exception {
        SkypeasGuessCenterActivity activity = Robolectric.buildActivity(SkypeasGuessCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SkypeasGuessCenterActivity.class)).setup().get();
        View header = activity.findViewById(R.id.skypeas_center_header);
        for (int i = 0; i < 200 && header.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals(View.VISIBLE, header.getVisibility());
        assertEquals("2026-12-20", ((TextView) header.findViewById(R.id.tv_flight_date)).getText().toString());
        assertEquals("实际起飞时间", ((TextView) header.findViewById(R.id.tv_status_desc)).getText().toString());
        assertEquals("08:05", ((TextView) header.findViewById(R.id.tv_flight_timecounting)).getText().toString());
        View guess = activity.findViewById(R.id.skypeas_center_guess);
        assertEquals(View.VISIBLE, guess.getVisibility());
        assertEquals("旅豆总数:120", ((TextView) guess.findViewById(R.id.tv_skypeas_sum)).getText().toString());
        assertEquals("20", ((TextView) guess.findViewById(R.id.tv_skypeas_digital)).getText().toString());
        assertEquals(View.VISIBLE, guess.findViewById(R.id.btn_operate).getVisibility());

        activity.findViewById(R.id.rl_travel_list).performClick();
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SkypeasGuessJourneyListActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(1, next.requestCode);
    }
}
