package com.norsabex.android.msky.activity.friend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.data.UserInfo;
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
 * The older chat profile editor: the occupation comes from the profession picker; a complete
 * profile is saved (200645) and the saved profile is shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatPersonInformationActivityTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        UserSession.initialized = true;
        AppSession.sessionId = "run-session";
        UserSession.setSessionId("run-session");
        UserInfo me = new UserInfo();
        UmeSystem.userInfo = me;
        UserSession.userInfo = me;
        File data = Files.createTempDirectory("chatprofile").toFile();
        TravelTestStart.answer(data, "200645", "{\"nickName\":\"飞行者\",\"gender\":\"男\",\"ageGroup\":\"21-30\",\"occupation\":\"1\"}");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
        UserSession.initialized = false;
        UserSession.setSessionId(null);
        AppSession.sessionId = null;
        UmeSystem.userInfo = null;
        UserSession.userInfo = null;
    }

    @Test
    public void pickedOccupationAndProfileAreSaved() throws Exception {
        ChatPersonInformationActivity activity = Robolectric.buildActivity(ChatPersonInformationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChatPersonInformationActivity.class)).setup().get();
        activity.findViewById(R.id.rl_chat_occupation).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SelectProfessionActivity.class.getName(), picker.getComponent().getClassName());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("name", "金融").putExtra("typename", "1"));
        assertEquals("金融", ((TextView) activity.findViewById(R.id.tv_chat_occupation)).getText().toString());

        ((TextView) activity.findViewById(R.id.et_chat_nickname)).setText("飞行者");
        activity.findViewById(R.id.bn_statentype_male).performClick();
        ((TextView) activity.findViewById(R.id.tv_chat_age)).setText("21-30");
        activity.findViewById(R.id.bn_chat_submit).performClick();
        for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("个人资料已保存", ShadowToast.getTextOfLatestToast());
        assertEquals("21-30", ((TextView) activity.findViewById(R.id.tv_chat_age)).getText().toString());
        assertEquals("金融", ((TextView) activity.findViewById(R.id.tv_chat_occupation)).getText().toString());
    }
}
