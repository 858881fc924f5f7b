package com.norsabex.android.msky.app.module.skypeas;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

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

import server.standin.ServerStandIn;

/**
 * Skypeas history details, opened by the details screen's record icon: lists the server's point
 * records (1102025).
 */
@RunWith(RobolectricTestRunner.class)
public class SkypeasHistoryDetailsActivityTest {

    private ServerStandIn server;

    @Before
    public void startServer() throws Exception {
        File data = Files.createTempDirectory("history").toFile();
        Files.write(new File(data, "query.json").toPath(), ("{\"bean_num\":30,\"pointslist\":["
                + "{\"title\":\"签到\",\"peaschange\":\"+10\",\"createdate\":\"2026-12-01\"},"
                + "{\"title\":\"兑换\",\"peaschange\":\"-40\",\"createdate\":\"2026-12-02\"}]}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void showsThePointRecords() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SkypeasHistoryDetailsActivity.class);
        SkypeasHistoryDetailsActivity activity =
                Robolectric.buildActivity(SkypeasHistoryDetailsActivity.class, intent).setup().get();
        ListView list = activity.listView.getRefreshableView();
        for (int i = 0; i < 200 && rows(list) == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(2, rows(list));
    }
}
