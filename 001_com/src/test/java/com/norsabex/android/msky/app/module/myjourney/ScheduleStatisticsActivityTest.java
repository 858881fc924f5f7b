package com.norsabex.android.msky.app.module.myjourney;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.s2c.ScheduleDataSerializable;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.journey.myjourney.view.AnnualStatisticsCircleView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.standin.ServerStandIn;

/**
 * The flight statistics: the totals handed in ("scheduledata") are shown, sections without data are hidden,
 * and the server's ranking (1011020) sets the ring's percent.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduleStatisticsActivityTest {

    private ServerStandIn server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void showsTheTotalsAndTheServersRanking() throws Exception {
        File data = Files.createTempDirectory("schedule").toFile();
        // OkHttpWrapper posts every request to <base>query.
        Files.write(new File(data, "query.json").toPath(), "{\"percent\":\"85.5%\"}".getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
        ScheduleDataSerializable totals = new ScheduleDataSerializable();
        totals.setTotalMileage("12800");
        totals.setTotalFlyTime("30");
        totals.setTotalFlyCount("12");
        totals.setDesc("飞行达人");

        ScheduleStatisticsActivity activity = Robolectric.buildActivity(ScheduleStatisticsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ScheduleStatisticsActivity.class).putExtra("scheduledata", totals))
                .setup().get();
        assertEquals("12800", ((TextView) activity.findViewById(R.id.tv_flydistance)).getText().toString());
        assertEquals("12", ((TextView) activity.findViewById(R.id.tv_flytimes)).getText().toString());
        assertEquals("飞行达人", ((TextView) activity.findViewById(R.id.tv_showtitle)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_city).getVisibility());

        AnnualStatisticsCircleView ring = (AnnualStatisticsCircleView) activity.findViewById(R.id.sc);
        for (int i = 0; i < 100 && ring.getTitle() == 0f; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(85.5f, ring.getTitle(), 0.001f);
    }
}
