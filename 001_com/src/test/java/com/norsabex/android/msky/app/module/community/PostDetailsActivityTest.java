package com.norsabex.android.msky.app.module.community;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.app.AppSession;
import com.norsabex.android.msky.activity.TravelTestStart;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.data.User;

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
import cn.hx.msky.mob.p1.s2c.data.S2cGetTopicInfo;
import server.standin.ServerStandIn;

/**
 * The module topic page, opened with a topic from the list: it shows the fresh topic (1701041) and
 * its first page of replies (1701061); a reply's "回复" opens the post screen as a reply
 * to that reply.
 */
@RunWith(RobolectricTestRunner.class)
public class PostDetailsActivityTest {

    private ServerStandIn server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void showsTheTopicAndItsRepliesAndAnswersAReply() throws Exception {
        TravelTestStart.init();
        File data = Files.createTempDirectory("module-community-details").toFile();
        // One answer serves both requests: the topic's fields and the reply page's.
        Files.write(new File(data, "query.json").toPath(), ("{\"id\":7,\"content\":\"首都机场T3\",\"vcount\":12,"
                + "\"user\":{\"id\":3,\"nickname\":\"小王\"},\"next\":0,"
                + "\"list\":[{\"id\":21,\"content\":\"同意\",\"user\":{\"id\":5,\"nickname\":\"小李\"}}]}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;

        User author = new User();
        author.setId(3);
        author.setNickname("小王");
        S2cGetTopicInfo topic = new S2cGetTopicInfo();
        topic.setId(7);
        topic.setContent("首都机场");
        topic.setUser(author);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostDetailsActivity.class).putExtra("data", topic);
        PostDetailsActivity activity = Robolectric.buildActivity(PostDetailsActivity.class, intent).setup().get();
        TextView content = (TextView) activity.findViewById(R.id.tv_user_write_about);

        for (int i = 0; i < 200 && activity.replies.isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        for (int i = 0; i < 50 && !"12".equals(((TextView) activity.findViewById(R.id.tv_liulan)).getText().toString()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("首都机场T3", content.getText().toString());
        assertEquals(1, activity.replies.size());

        // Row 0 is the topic header.
        View row = activity.listView.getRefreshableView().getAdapter().getView(1, null, new FrameLayout(activity));
        assertEquals("同意", ((TextView) row.findViewById(R.id.tv_user_write_about1)).getText().toString());
        row.findViewById(R.id.huifu).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PostActivity.class.getName(), next.getComponent().getClassName());
        C2sAddTopic reply = (C2sAddTopic) next.getSerializableExtra("data");
        assertEquals(7, reply.getTid());
        assertEquals(5, reply.getTuid());
        assertEquals(21, reply.getPreplyid());
    }
}
