package com.norsabex.android.msky.app.module.cardbusiness;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.util.ImageLoaderUtil;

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

/** FFH order detail, opened from a row of FFHOrderListActivity with "FFH_OrderId": shows the server's order (1110011). */
@RunWith(RobolectricTestRunner.class)
public class FFHOrderDetailActivityTest {

    private ServerStandIn server;

    @Before
    public void startServer() throws Exception {
        File data = Files.createTempDirectory("ffh").toFile();
        // OkHttpWrapper posts to <base>query, so the stand-in answers it under "query".
        Files.write(new File(data, "query.json").toPath(), ("{\"title\":\"Harbour Hotel\",\"price\":\"¥680\","
                + "\"orderStatus\":\"已确认\",\"orderStatusColor\":-16777216,\"description\":\"2 nights\"}")
                .getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
        ImageLoaderUtil.initImageLoader(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void showsTheOrderTheServerSends() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FFHOrderDetailActivity.class);
        intent.putExtra("FFH_OrderId", "H100");
        FFHOrderDetailActivity activity = Robolectric.buildActivity(FFHOrderDetailActivity.class, intent).setup().get();
        for (int i = 0; i < 200 && activity.orderDetail == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals("Harbour Hotel", activity.ffpDetailNameTv.getText().toString());
        assertEquals("¥680", activity.ffpDetailPriceTv.getText().toString());
        assertEquals("已确认", activity.ffpDetailStatusTv.getText().toString());
    }
}
