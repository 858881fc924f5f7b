package com.norsabex.android.msky.activity.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.data.PreferenceData;
import com.norsabex.android.msky.data.User;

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

import cn.hx.msky.mob.p1.s2c.data.S2cCommunityUserExist;
import server.standin.ServerStandIn;

/**
 * The community profile, opened with the user's community data: it shows the nickname and the
 * kilometres; a changed nickname is sent (300342) and, accepted, opens the topic list.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityInfoActivityTest {

    private ServerStandIn server;

    @Before
    public void startServer() throws Exception {
        File data = Files.createTempDirectory("community").toFile();
        Files.write(new File(data, "300342.json").toPath(), "{\"status\":1}".getBytes("UTF-8"));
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
    public void showsTheProfileAndSendsANewNickname() throws Exception {
        User user = new User();
        user.setNickname("飞友");
        user.setKm(1200);
        S2cCommunityUserExist exist = new S2cCommunityUserExist();
        exist.setExist(1);
        exist.setUser(user);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommunityInfoActivity.class);
        intent.putExtra("data", exist);
        CommunityInfoActivity activity = Robolectric.buildActivity(CommunityInfoActivity.class, intent).setup().get();

        EditText nickname = (EditText) activity.findViewById(R.id.community_nickname);
        assertEquals("飞友", nickname.getText().toString());
        assertEquals("1200 KM", ((EditText) activity.findViewById(R.id.community_km)).getText().toString());

        assertFalse(activity.isFinishing());
        nickname.setText("新昵称");
        activity.findViewById(R.id.update).performClick();
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(CommunityListActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(PreferenceData.getMQCBoolean("islogcommunity", false));
        assertTrue(activity.isFinishing());
    }
}
