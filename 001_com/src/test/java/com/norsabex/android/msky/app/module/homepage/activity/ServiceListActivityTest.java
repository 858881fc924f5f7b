package com.norsabex.android.msky.app.module.homepage.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.base.WebViewActivity;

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
import org.robolectric.shadows.ShadowToast;

import server.standin.ServerStandIn;

/**
 * The older service list loads its page (1161001, OkHttpWrapper's "query") when it comes to the
 * front and again on the web page's service refresh broadcast; a failed answer shows its code.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceListActivityTest {

    private ServerStandIn server;
    private File data;

    @Before
    public void startServer() throws Exception {
        data = Files.createTempDirectory("services").toFile();
        Files.write(new File(data, "query.json").toPath(), "{\"pageId\":5,\"resultCode\":7}".getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theRefreshBroadcastLoadsTheListAgain() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceListActivity.class);
        intent.putExtra("Parameter", "tpl");
        ServiceListActivity activity = Robolectric.buildActivity(ServiceListActivity.class, intent).setup().get();
        waitForToast("7");
        Files.write(new File(data, "query.json").toPath(), "{\"pageId\":5,\"resultCode\":8}".getBytes("UTF-8"));

        activity.sendBroadcast(new Intent(WebViewActivity.SERVICE_ACTION));
        waitForToast("8");

        assertEquals("8", ShadowToast.getTextOfLatestToast());
    }

    private static void waitForToast(String text) throws InterruptedException {
        for (int i = 0; i < 200 && !text.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }
}
