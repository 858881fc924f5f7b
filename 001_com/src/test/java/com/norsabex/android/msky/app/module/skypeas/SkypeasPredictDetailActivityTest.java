package com.norsabex.android.msky.app.module.skypeas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.braranor.android.lib.common.app.AppSession;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.module.flightstatus.PunctualityAnalysisActivity;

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
 * A flight's prediction as the predict home opens it ("issueId"): the detail (1102017) shows the
 * flight and, with nobody predicting yet, the invitation; too few peas for the minimum bet (1102019)
 * disable the predict button; the flight opens its punctuality analysis.
 */
@RunWith(RobolectricTestRunner.class)
public class SkypeasPredictDetailActivityTest {

    private ServerStandIn server;

    @Before
    public void startServer() throws Exception {
        File data = Files.createTempDirectory("predict-detail").toFile();
        // One answer for both requests: the bet limits and the detail.
        Files.write(new File(data, "query.json").toPath(), ("{\"minTime\":-30,\"maxTime\":180,\"minPeas\":10,\"maxPeas\":200,"
                + "\"userPeas\":5,\"detailFlag\":1,\"nobodyDesc\":\"还没有人预测\",\"nobodyAdvice\":\"快来抢先预测\","
                + "\"flightInfo\":{\"issueId\":42,\"flightNo\":\"CA1501\",\"deptFlightDate\":\"2026-12-20\","
                + "\"deptAirportCode\":\"PEK\",\"destAirportCode\":\"SHA\",\"participant\":3,\"bonus\":300}}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void showsThePredictionOfTheFlight() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SkypeasPredictDetailActivity.class);
        intent.putExtra("issueId", 42L);
        SkypeasPredictDetailActivity activity = Robolectric.buildActivity(SkypeasPredictDetailActivity.class, intent).setup().get();
        TextView title = (TextView) activity.findViewById(R.id.tv_predict_title);
        Button predict = (Button) activity.findViewById(R.id.btn_do_predict);
        for (int i = 0; i < 200 && (!"还没有人预测".equals(title.getText().toString()) || predict.isEnabled()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("还没有人预测", title.getText().toString());
        assertEquals("3", ((TextView) activity.findViewById(R.id.tv_predict_count)).getText().toString());
        assertEquals("旅豆不足，无法预测", predict.getText().toString());
        assertFalse(predict.isEnabled());

        activity.findViewById(R.id.rl_flight_info).performClick();
        Intent punctuality = shadowOf(activity).getNextStartedActivity();
        assertEquals(PunctualityAnalysisActivity.class.getName(), punctuality.getComponent().getClassName());
        assertEquals("CA1501", punctuality.getStringExtra("flyNum"));
    }
}
