package com.norsabex.android.msky.service.homepage.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.event.TicketMonitorEvent;
import com.norsabex.android.msky.service.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.standin.ServerStandIn;

/**
 * The trip detail is opened by command with the trip as its "Parameter" JSON: it loads the trip's
 * detail (1011015, through OkHttpWrapper's "query") when it comes to the front and offers the
 * travel assistant with the remaining days when the server says so; the ticket monitor's "all
 * normal" shows on it.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTripListDetailActivityTest {

    private ServerStandIn server;

    @Before
    public void startServer() throws Exception {
        File data = Files.createTempDirectory("trip-detail").toFile();
        Files.write(new File(data, "query.json").toPath(), ("{\"activityInfo\":{\"showActivityHelperEntry\":true,"
                + "\"remainDayDesc\":\"5 days to go\",\"showLineNum\":1}}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void showsTheTravelAssistantTheServerOffers() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeTripListDetailActivity.class);
        intent.putExtra("Parameter", "{\"flightNo\":\"MU5101\",\"flightDate\":\"2026-12-20\",\"deptCode\":\"PEK\","
                + "\"destCode\":\"SHA\",\"deptName\":\"Capital\",\"destName\":\"Hongqiao\",\"airlineCode\":\"MU\"}");
        HomeTripListDetailActivity activity =
                Robolectric.buildActivity(HomeTripListDetailActivity.class, intent).setup().get();
        TextView days = (TextView) activity.findViewById(R.id.fight_status_remain_days);
        for (int i = 0; i < 200 && days.getText().length() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals("5 days to go", days.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.travel_assistant_ll).getVisibility());

        // the ticket monitor it opens reports every ticket normal
        EventBus.getDefault().post(new TicketMonitorEvent.UpdateStatus("0"));
        assertEquals("状态正常", ((TextView) activity.findViewById(R.id.tv_normal)).getText().toString());
    }
}
