package com.norsabex.android.msky.activity.community;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norsabex.android.msky.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.activity.TravelTestStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.standin.ServerStandIn;

/** The topic list loads its first page (1701031) and shows each topic's text, author and approvals. */
@RunWith(RobolectricTestRunner.class)
public class CommunityListActivityTest {

    private ServerStandIn server;

    @Before
    public void startServer() throws Exception {
        File data = Files.createTempDirectory("topics").toFile();
        Files.write(new File(data, "1701031.json").toPath(), ("{\"next\":0,\"flist\":[],\"list\":["
                + "{\"id\":7,\"content\":\"首都机场T3\",\"approvalcount\":3,\"user\":{\"nickname\":\"小王\"}},"
                + "{\"id\":8,\"content\":\"航班准点\",\"approvalcount\":0,\"user\":{\"nickname\":\"小李\"}}]}")
                .getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        TravelTestStart.init();
        // A started, logged-in run: the older base screen closes itself otherwise.
        UserSession.initialized = true;
        UserSession.sessionId = "session-1";
        // The session of this run, as the older screens' start-up (AppInitializer) sets it.
        com.norsabex.android.msky.global.GlobalData.sessionId = "run-session";
        UserSession.token = "token-1";
        UserSession.currentContext = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        server.stop();
        UserSession.initialized = false;
        UserSession.sessionId = null;
        UserSession.token = null;
        UserSession.currentContext = null;
    }

    @Test
    public void showsTheFirstPageOfTopics() throws Exception {
        CommunityListActivity activity = Robolectric.buildActivity(CommunityListActivity.class).setup().get();
        for (int i = 0; i < 200 && activity.topicList.size() < 2; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(2, activity.topicList.size());
        assertEquals(2, activity.pageIndex);

        TopicAdapter adapter = new TopicAdapter(activity);
        View row = adapter.getView(0, null, new FrameLayout(activity));
        assertEquals("首都机场T3", ((TextView) row.findViewById(R.id.topic_item_content)).getText().toString());
        assertEquals("小王", ((TextView) row.findViewById(R.id.topic_item_user)).getText().toString());
        assertEquals("3", ((TextView) row.findViewById(R.id.topic_item_approval)).getText().toString());
    }
}
