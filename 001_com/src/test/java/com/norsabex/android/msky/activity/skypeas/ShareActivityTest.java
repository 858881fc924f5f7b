package com.norsabex.android.msky.activity.skypeas;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.activity.TravelTestStart;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.global.GlobalData;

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

/** The share reward page shows the reward rules (1100038) and leads to the exchange list. */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    private ServerStandIn server;

    @Before
    public void startServer() throws Exception {
        File data = Files.createTempDirectory("share").toFile();
        Files.write(new File(data, "1100038.json").toPath(), "{\"shareRules\":\"每次分享得10旅豆\"}".getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        TravelTestStart.init();
        UserSession.initialized = true;
        GlobalData.sessionId = "run-session";
        UserSession.currentContext = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        server.stop();
        UserSession.initialized = false;
        GlobalData.sessionId = null;
        UserSession.currentContext = null;
    }

    @Test
    public void showsTheRulesAndOpensTheExchangeList() throws Exception {
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class).setup().get();
        for (int i = 0; i < 200 && activity.rewardView.getText().length() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("每次分享得10旅豆", activity.rewardView.getText().toString());

        activity.findViewById(R.id.gotoExchange).performClick();
        assertEquals(SkypeasExchangeListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
