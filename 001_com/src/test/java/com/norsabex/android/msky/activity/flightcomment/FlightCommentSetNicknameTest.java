package com.norsabex.android.msky.activity.flightcomment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowToast;

import server.standin.ServerStandIn;

/**
 * Setting the comment nickname: an empty one is refused before anything is sent; an accepted one
 * (300342 status 1) becomes the session's nickname and closes the screen with RESULT_OK.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlightCommentSetNicknameTest {

    private ServerStandIn server;
    private String nickname;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        UserSession.initialized = true;
        nickname = UserSession.currentUser.getPnickname2();
        UserSession.currentUser.setPnickname2("游客");
        File data = Files.createTempDirectory("nickname").toFile();
        TravelTestStart.answer(data, "1100056", "{\"nickName\":\"游客\"}");
        TravelTestStart.answer(data, "300342", "{\"status\":1}");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
        UserSession.currentUser.setPnickname2(nickname);
        UserSession.initialized = false;
    }

    @Test
    public void refusesAnEmptyNicknameAndKeepsAnAcceptedOne() throws Exception {
        FlightCommentSetNickname activity = Robolectric.buildActivity(FlightCommentSetNickname.class).setup().get();
        EditText input = (EditText) activity.findViewById(R.id.nickname_input);
        assertEquals("", input.getText().toString());

        activity.findViewById(R.id.save).performClick();
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        input.setText("飞友小王");
        activity.findViewById(R.id.save).performClick();
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("飞友小王", UserSession.currentUser.getPnickname2());
    }
}
