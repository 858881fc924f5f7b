package com.norsabex.android.msky.service.homepage.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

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
import org.robolectric.shadows.ShadowToast;

import server.standin.ServerStandIn;

/**
 * The service list loads its page (1161001, sent to "query" with its own rpid) when it comes to the
 * front; a list the server answers with a nonzero result code is not drawn, the code is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceListActivityTest {

    private ServerStandIn server;

    @Before
    public void startServer() throws Exception {
        File data = Files.createTempDirectory("services").toFile();
        Files.write(new File(data, "1161001.json").toPath(), "{\"pageId\":5,\"resultCode\":7}".getBytes("UTF-8"));
        // the answer of the other requests that ask for "query"
        Files.write(new File(data, "query.json").toPath(), "{\"resultCode\":9}".getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aFailedListShowsTheResultCode() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceListActivity.class);
        intent.putExtra("Parameter", "tpl");
        Robolectric.buildActivity(ServiceListActivity.class, intent).setup().get();
        for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals("7", ShadowToast.getTextOfLatestToast());
    }
}
