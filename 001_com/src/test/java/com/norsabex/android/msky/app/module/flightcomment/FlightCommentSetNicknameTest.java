package com.norsabex.android.msky.app.module.flightcomment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.session.UserSession;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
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
import org.robolectric.shadows.ShadowToast;

import server.standin.ServerStandIn;

/**
 * The older comment nickname page: it shows the user's nickname; a new valid nickname is sent (300342)
 * and, once the server takes it, kept for the session and the page closes with RESULT_OK.
 */
@RunWith(RobolectricTestRunner.class)
public class FlightCommentSetNicknameTest {

    private ServerStandIn server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void aNewNicknameIsSavedAndThePageCloses() throws Exception {
        File data = Files.createTempDirectory("nickname").toFile();
        // OkHttpWrapper posts every request to <base>query: the social card and the nickname change read the same answer.
        Files.write(new File(data, "query.json").toPath(), "{\"nickName\":\"小王\",\"status\":1}".getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
        ImageLoaderUtil.initImageLoader(RuntimeEnvironment.getApplication());
        UserSession.UserManager.setPnickname("小王");
        FlightCommentSetNickname activity = Robolectric.buildActivity(FlightCommentSetNickname.class).setup().get();
        EditText nickname = (EditText) activity.findViewById(R.id.et_user_nickname);
        assertEquals("小王", nickname.getText().toString());

        nickname.setText("飞行者2026");
        activity.findViewById(R.id.btn_submit).performClick();
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("飞行者2026", UserSession.user.getPnickname2());
        assertEquals("昵称已保存", ShadowToast.getTextOfLatestToast());
    }
}
