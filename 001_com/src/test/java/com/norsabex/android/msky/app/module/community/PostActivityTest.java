package com.norsabex.android.msky.app.module.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.braranor.android.lib.common.app.AppSession;
import com.norsabex.android.msky.activity.TravelTestStart;
import com.norsabex.android.msky.app.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.hx.msky.mob.p1.c2s.param.C2sAddTopic;
import server.standin.ServerStandIn;

/**
 * The module post screen opened as a topic's reply (PostDetailsActivity hands the reply in): a
 * text reply without a picture is sent at once (1701051); accepted, the screen closes with OK.
 */
@RunWith(RobolectricTestRunner.class)
public class PostActivityTest {

    private ServerStandIn server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void anAcceptedTextReplyClosesWithOk() throws Exception {
        TravelTestStart.init();
        File data = Files.createTempDirectory("module-community-post").toFile();
        Files.write(new File(data, "query.json").toPath(), "{\"code\":1,\"desc\":\"回复成功\"}".getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;

        C2sAddTopic reply = new C2sAddTopic();
        reply.setTid(7);
        reply.setTuid(3);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostActivity.class).putExtra("data", reply);
        PostActivity activity = Robolectric.buildActivity(PostActivity.class, intent).setup().get();
        EditText content = (EditText) activity.findViewById(R.id.photosupload_content);
        assertEquals("此处输入跟帖内容", content.getHint().toString());

        content.setText("同意");
        activity.publishView.performClick();
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
