package com.norsabex.android.msky.app.module.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.data.UserInfo;
import com.braranor.android.lib.common.prefs.PreferenceUtils;
import com.braranor.android.lib.common.session.UserSession;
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

import cn.hx.msky.mob.p1.s2c.data.S2cCommunityUserExist;
import server.standin.ServerStandIn;

/**
 * The module community profile, opened with the user's community data: nickname and kilometres are
 * shown (no level row without a level); a changed nickname is sent (300342) and, accepted, is kept
 * for the user and opens the topic list.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityInfoActivityTest {

    private ServerStandIn server;
    private final UserInfo keptUser = UserSession.UserManager;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
        UserSession.UserManager = keptUser;
    }

    @Test
    public void showsTheProfileAndAnAcceptedNewNicknameOpensTheList() throws Exception {
        TravelTestStart.init();
        File data = Files.createTempDirectory("module-community-info").toFile();
        // OkHttpWrapper posts every request to <base>query.
        Files.write(new File(data, "query.json").toPath(), "{\"status\":1}".getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
        UserInfo me = new UserInfo();
        me.setId(42);
        UserSession.UserManager = me;

        User user = new User();
        user.setNickname("飞友");
        user.setKm(1200);
        S2cCommunityUserExist exist = new S2cCommunityUserExist();
        exist.setExist(1);
        exist.setUser(user);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommunityInfoActivity.class).putExtra("data", exist);
        CommunityInfoActivity activity = Robolectric.buildActivity(CommunityInfoActivity.class, intent).setup().get();

        EditText nickname = (EditText) activity.findViewById(R.id.nick_name);
        assertEquals("飞友", nickname.getText().toString());
        assertEquals("1200 KM", ((EditText) activity.findViewById(R.id.kilos)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.level_ll).getVisibility());

        nickname.setText("新昵称");
        activity.findViewById(R.id.enter_community).performClick();
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(CommunityListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("新昵称", me.getPnickname2());
        assertTrue(PreferenceUtils.get("islogcommunity", false));
        assertTrue(activity.isFinishing());
    }
}
