package com.norsabex.android.msky.app.module.homepage.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.config.UmeSystem;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.module.homepage.c2s.C2sGetActivityChain;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;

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
 * The older travel assistant (opened with the trip as "data") lists the trip's time line (1011028)
 * with a survey footer; a "useful" vote (1011029) the server accepts hides the other choice and
 * thanks the user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TravelAssistantActivityTest {

    private ServerStandIn server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        MMKVWrapper.getMultiInstance().putString("cUUID", "device-1");
        UmeSystem.base_url = app.getString(com.braranor.android.lib.common.R.string.base_url);
        File data = Files.createTempDirectory("assistant").toFile();
        // Both requests go to OkHttpWrapper's "query": one answer holds the time line and the vote's rcode.
        Files.write(new File(data, "query.json").toPath(), ("{\"investigatedStatus\":3,\"rcode\":1,"
                + "\"activityInfo\":{\"flightNo\":\"CA1234\",\"tktNo\":\"999\"},"
                + "\"pointBeanList\":[{\"title\":\"值机\",\"time\":\"08:00\",\"date\":\"12-20\"}]}").getBytes("UTF-8"));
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
    public void anAcceptedUsefulVoteThanksTheUser() throws Exception {
        C2sGetActivityChain trip = new C2sGetActivityChain();
        trip.setFlightNo("CA1234");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TravelAssistantActivity.class);
        intent.putExtra("data", trip);
        TravelAssistantActivity activity = Robolectric.buildActivity(TravelAssistantActivity.class, intent).setup().get();
        ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.expandablelist);
        waitFor(() -> list.getFooterViewsCount() == 1);

        activity.findViewById(R.id.ll_useful).performClick();
        View useless = activity.findViewById(R.id.rl_useless);
        waitFor(() -> useless.getVisibility() == View.GONE);

        assertEquals(View.GONE, useless.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_thanks).getVisibility());
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
