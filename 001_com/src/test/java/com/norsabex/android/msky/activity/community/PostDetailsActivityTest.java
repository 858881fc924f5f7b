package com.norsabex.android.msky.activity.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;
import com.norsabex.android.msky.data.User;

import cn.hx.msky.mob.p1.s2c.data.S2cGetTopicInfo;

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
import org.robolectric.annotation.Config;

import server.standin.ServerStandIn;

/**
 * A topic opened from the community list: its fresh details (1701041) and first page of replies
 * (1701061) show; an approval (1701071) marks it agreed and tells the list ("flag" zan).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PostDetailsActivityTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        UserSession.initialized = true;
        File data = Files.createTempDirectory("topic").toFile();
        TravelTestStart.answer(data, "1701041", "{\"id\":31,\"content\":\"机场很空\",\"vcount\":9,\"rcount\":2,"
                + "\"approvalcount\":4,\"user\":{\"id\":7,\"nickname\":\"飞友\",\"lv\":\"3\"}}");
        TravelTestStart.answer(data, "1701061", "{\"next\":0,\"list\":["
                + "{\"id\":1,\"content\":\"同感\",\"user\":{\"id\":8,\"nickname\":\"小王\"}},"
                + "{\"id\":2,\"content\":\"谢谢\",\"user\":{\"id\":7,\"nickname\":\"飞友\"},"
                + "\"reply\":{\"id\":1,\"user\":{\"id\":8,\"nickname\":\"小王\"}}}]}");
        TravelTestStart.answer(data, "1701071", "{\"agree\":1,\"approvalcount\":5}");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
        UserSession.initialized = false;
    }

    @Test
    public void showsTheTopicAndItsRepliesAndCountsAnApproval() throws Exception {
        S2cGetTopicInfo topic = new S2cGetTopicInfo();
        topic.setId(31);
        topic.setContent("机场");
        User writer = new User();
        writer.setId(7);
        writer.setNickname("飞友");
        topic.setUser(writer);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostDetailsActivity.class);
        intent.putExtra("data", topic);
        PostDetailsActivity activity = Robolectric.buildActivity(PostDetailsActivity.class, intent).setup().get();
        for (int i = 0; i < 200 && (activity.replies.size() < 2 || activity.topicInfo.getVcount() == 0); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals("机场很空", ((TextView) activity.headerView.findViewById(R.id.post_content)).getText().toString());
        assertEquals("9", ((TextView) activity.headerView.findViewById(R.id.post_view_count)).getText().toString());
        assertEquals(2, activity.adapter.getCount());
        View answer = activity.adapter.getView(1, null, null);
        assertEquals("回复~小王:谢谢", ((TextView) answer.findViewById(R.id.reply_content)).getText().toString());

        activity.findViewById(R.id.bar_good).performClick();
        for (int i = 0; i < 200 && activity.agreeButton.isClickable(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertFalse(activity.agreeButton.isClickable());
        assertEquals("5", activity.approvalCountView.getText().toString());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("zan", shadowOf(activity).getResultIntent().getStringExtra("flag"));
    }
}
