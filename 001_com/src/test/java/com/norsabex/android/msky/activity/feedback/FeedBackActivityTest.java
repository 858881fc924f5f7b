package com.norsabex.android.msky.activity.feedback;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;

import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;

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
import org.robolectric.shadows.ShadowToast;

import server.standin.ServerStandIn;

/**
 * Feedback (opened by name from the settings row): sending a written opinion (300062) clears the
 * form and turns to the reply page, which lists the server's questions (200142) with their answers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeedBackActivityTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        UserSession.initialized = true;
        File data = Files.createTempDirectory("feedback").toFile();
        TravelTestStart.answer(data, "200142",
                "{\"qaList\":[{\"type\":0,\"content\":\"行李额是多少？\"},{\"type\":1,\"content\":\"20公斤\"}]}");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
        UserSession.initialized = false;
    }

    @Test
    public void sendingFeedbackShowsTheReplies() throws Exception {
        Intent intent = new Intent();
        intent.setClassName(RuntimeEnvironment.getApplication(),
                "com.norsabex.android.msky.activity.feedback.FeedBackActivity");
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        EditText content = (EditText) activity.findViewById(R.id.q_content);
        ((EditText) activity.findViewById(R.id.q_phone)).setText("13800138000");
        content.setText("值机柜台排队太久了");

        activity.findViewById(R.id.q_submit).performClick();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.feedback_pager);
        for (int i = 0; i < 200 && pager.getCurrentItem() != 1; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        ListView list = (ListView) activity.lookFragment.getView().findViewById(android.R.id.list);
        for (int i = 0; i < 200 && (list.getAdapter() == null || list.getAdapter().getCount() == 0); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("", content.getText().toString());
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void aRecreatedScreenStillTurnsToTheReplies() {
        Intent intent = new Intent();
        intent.setClassName(RuntimeEnvironment.getApplication(),
                "com.norsabex.android.msky.activity.feedback.FeedBackActivity");
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class, intent).setup().recreate().get();
        shadowOf(Looper.getMainLooper()).idle();

        activity.showLookPage();

        assertEquals(1, ((ViewPager) activity.findViewById(R.id.feedback_pager)).getCurrentItem());
    }
}
