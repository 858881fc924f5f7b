package com.norsabex.android.msky.activity.flightcomment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import cn.hx.msky.mob.p1.s2c.data.S2cInitFlightCommentPub;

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
import org.robolectric.annotation.Config;

import server.standin.ServerStandIn;

/**
 * The flight's comment page (1800002): the overall score goes to the header, the own comment is listed first;
 * "立刻点评" asks to open a comment (1800003) and starts the publish screen with the server's answer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlightCommentHomeActivityTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        UserSession.initialized = true;
        File data = Files.createTempDirectory("commenthome").toFile();
        TravelTestStart.answer(data, "1800002", "{\"nextPage\":0,\"commentNum\":2,\"scoreDesc\":\"好评\","
                + "\"flightItems\":[{\"id\":1000,\"title\":\"总体\",\"score\":4.5,\"starScore\":4.5},"
                + "{\"id\":1,\"title\":\"准点\",\"score\":4.0,\"starScore\":4.0}],"
                + "\"myComment\":{\"topicId\":7,\"content\":\"我的点评\",\"createTime\":\"2026-12-15\"},"
                + "\"otherComment\":[{\"topicId\":8,\"content\":\"别人的点评\",\"createTime\":\"2026-12-14\"}]}");
        TravelTestStart.answer(data, "1800003", "{\"maxLenth\":400,\"maxImgNum\":3,\"items\":[{\"id\":1000,\"title\":\"总体\"}]}");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
        UserSession.initialized = false;
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void listsOwnCommentFirstAndOpensThePublishScreen() throws Exception {
        Intent intent = new Intent().putExtra("flightnum", "MU5101").putExtra("flighdate", "2026-12-15")
                .putExtra("deptcode", "SHA").putExtra("destcode", "PEK").putExtra("flag", 1);
        FlightCommentHomeActivity activity =
                Robolectric.buildActivity(FlightCommentHomeActivity.class, intent).setup().get();
        waitFor(() -> activity.commentAdapter != null);
        assertNotNull(activity.commentAdapter);
        assertEquals("4.5", activity.scoreText.getText().toString());
        assertEquals("好评", activity.scoreDescText.getText().toString());
        assertEquals(1, activity.flightGrid.getAdapter().getCount());
        assertEquals(2, activity.commentAdapter.getCount());
        assertEquals("我的点评", activity.commentAdapter.getItem(0).getContent());
        assertEquals(7L, activity.commentAdapter.getTopicId());
        assertEquals(2, activity.pageNum);

        Button comment = (Button) activity.findViewById(R.id.comment_button);
        assertEquals("立刻点评", comment.getText().toString());
        comment.performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FlightCommentPublishActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("MU5101", started.getStringExtra("flightnum"));
        assertEquals(400, ((S2cInitFlightCommentPub) started.getSerializableExtra("data")).getMaxLenth());
    }
}
