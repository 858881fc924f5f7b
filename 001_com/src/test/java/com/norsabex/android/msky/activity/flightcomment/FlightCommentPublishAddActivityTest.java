package com.norsabex.android.msky.activity.flightcomment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.hx.msky.mob.p1.s2c.data.S2cInitFlightCommentPub;

import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;
import com.norsabex.android.msky.view.SystemTitle;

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
import org.robolectric.shadows.ShadowToast;

import server.standin.ServerStandIn;

/**
 * Adding to a comment topic: an empty text is refused; a text is sent (1800006) and the screen closes with
 * RESULT_OK; the counter uses the limit of the init data.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlightCommentPublishAddActivityTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        UserSession.initialized = true;
        File data = Files.createTempDirectory("commentadd").toFile();
        TravelTestStart.answer(data, "1800006", "{\"status\":0}");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
        UserSession.initialized = false;
    }

    @Test
    public void refusesEmptyTextAndPublishesAText() throws Exception {
        S2cInitFlightCommentPub init = new S2cInitFlightCommentPub();
        init.setMaxLenth(140);
        init.setMaxImgNum(3);
        Intent intent = new Intent().putExtra("data", init).putExtra("flightnum", "MU5101").putExtra("topicid", 7L);
        FlightCommentPublishAddActivity activity =
                Robolectric.buildActivity(FlightCommentPublishAddActivity.class, intent).setup().get();
        assertEquals("MU5101", ((TextView) activity.findViewById(R.id.flightnum_text)).getText().toString());
        View publish = ((SystemTitle) activity.findViewById(R.id.add_system_title)).rightButton;

        publish.performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.content_edit)).setText("同感");
        assertEquals("2/140", ((TextView) activity.findViewById(R.id.count_text)).getText().toString());
        publish.performClick();
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
