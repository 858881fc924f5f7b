package com.norsabex.android.msky.activity.skypeas;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;
import com.norsabex.android.msky.global.GlobalData;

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
 * The flight guess home (1102018): the best predictors and earnings above, the recommended flights
 * below; a tapped flight opens its prediction page with its issue, the title button the guess record.
 */
@RunWith(RobolectricTestRunner.class)
public class SkypeasPredictHomeActivityTest {

    private ServerStandIn server;

    @Before
    public void startServer() throws Exception {
        File data = Files.createTempDirectory("predict").toFile();
        Files.write(new File(data, "1102018.json").toPath(), ("{\"earnBest\":\"最高赚3000旅豆\",\"earnDesc\":\"本周\","
                + "\"predictBest\":[\"小王猜中CA1501\"],\"nextPage\":0,\"recommends\":[{\"issueId\":41,\"flightNo\":\"CA1501\","
                + "\"deptCity\":\"北京\",\"destCity\":\"上海\"},{\"issueId\":42,\"flightNo\":\"MU5101\",\"deptCity\":\"上海\","
                + "\"destCity\":\"北京\"}]}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        TravelTestStart.init();
        UserSession.initialized = true;
        GlobalData.sessionId = "run-session";
        UserSession.currentContext = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        server.stop();
        UserSession.initialized = false;
        GlobalData.sessionId = null;
        UserSession.currentContext = null;
    }

    @Test
    public void showsTheFlightsAndOpensOne() throws Exception {
        SkypeasPredictHomeActivity activity = Robolectric.buildActivity(SkypeasPredictHomeActivity.class).setup().get();
        for (int i = 0; i < 200 && activity.flightAdapter == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(2, activity.flightAdapter.getCount());
        assertEquals("最高赚3000旅豆", ((TextView) activity.headerView.findViewById(
                R.id.skypeas_predict_home_earn_best_text)).getText().toString());
        assertEquals(1, activity.predictBestContainer.getChildCount());

        // Row 1 of the list is the second flight: the header takes position 0.
        activity.itemClickListener.onItemClick(activity.listView.getRefreshableView(), null, 2, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(SkypeasPredictDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(42L, detail.getLongExtra("issueId", 0));

        new TitleClickListener(activity).onClick(null);
        assertEquals(SkypeasGuessRecordActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
