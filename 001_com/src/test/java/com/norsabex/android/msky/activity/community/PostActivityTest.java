package com.norsabex.android.msky.activity.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;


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

import cn.hx.msky.mob.p1.c2s.param.C2sAddTopic;
import server.standin.ServerStandIn;

/**
 * The reply editor, opened with the topic to answer: a text reply without a picture is sent
 * (1701051) and, accepted, closes the editor as done.
 */
@RunWith(RobolectricTestRunner.class)
public class PostActivityTest {

    private ServerStandIn server;

    @Before
    public void startServer() throws Exception {
        File data = Files.createTempDirectory("reply").toFile();
        Files.write(new File(data, "1701051.json").toPath(), "{\"code\":1}".getBytes("UTF-8"));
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
    public void sendsATextReply() throws Exception {
        C2sAddTopic topic = new C2sAddTopic();
        topic.setTid(7);
        topic.setTuid(9);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostActivity.class);
        intent.putExtra("data", topic);
        PostActivity activity = Robolectric.buildActivity(PostActivity.class, intent).setup().get();

        assertFalse(activity.isFinishing());
        activity.contentInput.setText("同感");
        activity.sendButton.performClick();
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("同感", activity.topic.getContent());
    }
}
