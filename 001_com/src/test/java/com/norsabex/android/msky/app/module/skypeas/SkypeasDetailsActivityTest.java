package com.norsabex.android.msky.app.module.skypeas;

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

import server.standin.ServerStandIn;

/**
 * Skypeas details: the first tab loads the user's details (1102005) and the amount it reports is
 * shown above the tabs; the record icon opens the history details.
 */
@RunWith(RobolectricTestRunner.class)
public class SkypeasDetailsActivityTest {

    private ServerStandIn server;

    @Before
    public void startServer() throws Exception {
        File data = Files.createTempDirectory("peas").toFile();
        Files.write(new File(data, "query.json").toPath(), ("{\"bean_num\":1234,\"month\":[\"2026-12\"],"
                + "\"pointDetailList\":[[{\"title\":\"签到\",\"peaschange\":\"+10\",\"createdate\":\"2026-12-01\"}]]}")
                .getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void showsTheAmountAndOpensTheHistory() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SkypeasDetailsActivity.class);
        SkypeasDetailsActivity activity = Robolectric.buildActivity(SkypeasDetailsActivity.class, intent).setup().get();
        for (int i = 0; i < 200 && activity.mTvPeasAmount.getText().length() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("1234", activity.mTvPeasAmount.getText().toString());

        activity.findViewById(com.norsabex.android.msky.app.R.id.titlebar_iv_right).performClick();
        assertEquals(SkypeasHistoryDetailsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
