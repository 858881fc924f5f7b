package com.norsabex.android.msky.app.module.boarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.s2c.S2cBoarding;
import com.norsabex.android.msky.activity.TravelTestStart;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import server.standin.ServerStandIn;

/**
 * Mobile check-in page, opened by the seat selection trips for one trip (type 2): the server's
 * check-in page for that trip (checkinforself) is shown in the web view; the airline's page
 * addresses are filled with that trip's passenger, where the intent leaves some out too.
 */
@RunWith(RobolectricTestRunner.class)
public class BoardingActivityTest {

    private ServerStandIn server;

    @Before
    public void startServer() throws Exception {
        TravelTestStart.init();
        File data = Files.createTempDirectory("boardingpage").toFile();
        Files.write(new File(data, "checkinforself.envelope.json").toPath(),
                "<html><body><form id=\"Form1\">CZ3101 值机</form></body></html>".getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theTripsCheckinPageIsShown() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BoardingActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("flightNo", "CZ3101");
        intent.putExtra("tktNo", "7812345678901");
        BoardingActivity activity = Robolectric.buildActivity(BoardingActivity.class, intent).setup().get();
        ShadowWebView web = shadowOf(activity.webView);
        for (int i = 0; i < 200 && web.getLastLoadDataWithBaseURL() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(web.getLastLoadDataWithBaseURL().data.contains("CZ3101 值机"));
        assertEquals(View.GONE, activity.errorImageDown.getVisibility());

        activity.boardingInfo = new S2cBoarding();
        activity.boardingInfo.setUrls(Collections.singletonList(server.getBaseUrl()
                + "checkinforself?n=#name#&t=#tickno#&p=#phone#&c=#startCity#&i=#idNo#"));
        activity.boardingInfo.setErrcode("ERR");
        assertTrue(activity.fetchGetPages().contains("CZ3101 值机"));
    }
}
