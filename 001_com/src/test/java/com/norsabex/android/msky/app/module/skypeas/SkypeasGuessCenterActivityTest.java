package com.norsabex.android.msky.app.module.skypeas;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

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
 * The guess center (1102016) with no journey of the user to predict: the recommended flights are
 * listed, the joined one marked; a tapped one opens its prediction.
 */
@RunWith(RobolectricTestRunner.class)
public class SkypeasGuessCenterActivityTest {

    private ServerStandIn server;
    private File data;

    @Before
    public void startServer() throws Exception {
        data = Files.createTempDirectory("guess-center").toFile();
        Files.write(new File(data, "query.json").toPath(), ("{\"delayPredict\":{\"predictFlag\":1,\"predictDesc\":\"暂无可预测行程\","
                + "\"recommends\":[{\"issueId\":41,\"flightNo\":\"CA1501\",\"hasAttend\":0},"
                + "{\"issueId\":42,\"flightNo\":\"MU5102\",\"hasAttend\":1}]}}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void listsRecommendedFlightsAndOpensOne() throws Exception {
        SkypeasGuessCenterActivity activity = Robolectric.buildActivity(SkypeasGuessCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SkypeasGuessCenterActivity.class)).setup().get();
        LinearLayout flights = (LinearLayout) activity.findViewById(R.id.ll_skypeas_predict_notravel);
        for (int i = 0; i < 200 && flights.getChildCount() < 2; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(2, flights.getChildCount());
        assertEquals(View.GONE, flights.getChildAt(0).findViewById(R.id.tv_participate).getVisibility());
        assertEquals(View.VISIBLE, flights.getChildAt(1).findViewById(R.id.tv_participate).getVisibility());

        flights.getChildAt(1).findViewById(R.id.rl_recommended_item).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(SkypeasPredictDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(42L, detail.getLongExtra("issueId", 0));
    }

    @Test
    public void anEstimateWithNoBetsPerMinuteStaysPut() throws Exception {
        Files.write(new File(data, "query.json").toPath(), ("{\"flightInfo\":{\"flightNo\":\"CA1501\",\"deptFlightDate\":\"2026-12-20\"},"
                + "\"delayGuess\":{\"guessFlag\":5,\"beanNum\":120,\"limitedNum\":10,\"numPerMin\":0}}").getBytes("UTF-8"));
        SkypeasGuessCenterActivity activity = Robolectric.buildActivity(SkypeasGuessCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SkypeasGuessCenterActivity.class)).setup().get();
        TextView estimate = (TextView) activity.findViewById(R.id.skypeas_center_guess).findViewById(R.id.tv_skypeas_digital);
        for (int i = 0; i < 200 && !"1".equals(estimate.getText().toString()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals("1", estimate.getText().toString());
    }

    @Test
    public void theTimeLeftToTakeOffCountsDown() throws Exception {
        Files.write(new File(data, "query.json").toPath(), ("{\"flightInfo\":{\"flightNo\":\"CA1501\",\"deptFlightDate\":\"2026-12-20\","
                + "\"deptTimeStamp\":5025000}}").getBytes("UTF-8"));
        SkypeasGuessCenterActivity activity = Robolectric.buildActivity(SkypeasGuessCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SkypeasGuessCenterActivity.class)).setup().get();
        TextView left = (TextView) activity.findViewById(R.id.tv_flight_timecounting);
        for (int i = 0; i < 200 && !"01:23:45".equals(left.getText().toString()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertEquals("01:23:45", left.getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("01:23:44", left.getText().toString());
    }
}
