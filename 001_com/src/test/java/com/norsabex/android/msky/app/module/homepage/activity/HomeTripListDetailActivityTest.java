package com.norsabex.android.msky.app.module.homepage.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.event.TicketMonitorEvent;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.module.homepage.c2s.C2sGetActivityChain;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;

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
import org.robolectric.annotation.Config;

import server.standin.ServerStandIn;

/**
 * The older trip detail (trip as its "Parameter" JSON) loads the detail (1011015) on resume, shows the
 * ticket monitor state the server reports, and its assistant row opens the travel assistant for the trip.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeTripListDetailActivityTest {

    private ServerStandIn server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        MMKVWrapper.getMultiInstance().putString("cUUID", "device-1");
        UmeSystem.base_url = app.getString(com.braranor.android.lib.common.R.string.base_url);
        File data = Files.createTempDirectory("trip-detail").toFile();
        Files.write(new File(data, "query.json").toPath(), ("{\"tktMonitorStatus\":\"1\",\"templateService\":"
                + "\"{\\\"layoutList\\\":[]}\",\"activityInfo\":{\"showActivityHelperEntry\":true,"
                + "\"remainDayDesc\":\"5 days to go\",\"showLineNum\":1,\"makeupFlag\":\"0\",\"DI\":\"D\"}}")
                .getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.tertiaryBaseUrl = app.getString(com.braranor.android.lib.common.R.string.base_url_high_cost);
        AppSession.baseUrl3 = AppSession.tertiaryBaseUrl;
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsTheMonitorWarningAndOpensTheAssistantForTheTrip() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeTripListDetailActivity.class);
        intent.putExtra("Parameter", "{\"flightNo\":\"MU5101\",\"flightDate\":\"2026-12-20\",\"deptCode\":\"PEK\","
                + "\"destCode\":\"SHA\",\"deptName\":\"Capital\",\"destName\":\"Hongqiao\",\"airlineCode\":\"MU\"}");
        HomeTripListDetailActivity activity =
                Robolectric.buildActivity(HomeTripListDetailActivity.class, intent).setup().get();
        TextView monitor = (TextView) activity.findViewById(R.id.tv_normal);
        for (int i = 0; i < 200 && !"有监控提示".equals(monitor.getText().toString()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("有监控提示", monitor.getText().toString());
        // the ticket monitor it opens reports every ticket normal
        EventBus.getDefault().post(new TicketMonitorEvent.UpdateStatus("0"));
        assertEquals("状态正常", monitor.getText().toString());
        assertEquals("5 days to go",
                ((TextView) activity.findViewById(R.id.fight_status_remain_days)).getText().toString());

        activity.findViewById(R.id.travel_assistant_ll).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TravelAssistantActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("MU5101", ((C2sGetActivityChain) next.getSerializableExtra("data")).flightNo);
    }
}
