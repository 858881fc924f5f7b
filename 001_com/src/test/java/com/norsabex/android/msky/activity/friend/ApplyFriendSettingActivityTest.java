package com.norsabex.android.msky.activity.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.hx.msky.mob.p1.s2c.data.S2cGetFriendDetailInfo;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;
import com.norsabex.android.msky.bean.ChatInfo;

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
 * The older invitation answer page: an unanswered invitation (type 0) offers accept and reject;
 * accepting (200223) marks the friends list changed and closes the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApplyFriendSettingActivityTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        UserSession.initialized = true;
        UserSession.friendsChanged = false;
        AppSession.sessionId = "run-session";
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, Files.createTempDirectory("invite").toFile());
    }

    @After
    public void stop() {
        server.stop();
        UserSession.initialized = false;
        UserSession.friendsChanged = false;
        AppSession.sessionId = null;
    }

    @Test
    public void invitationIsAccepted() throws Exception {
        S2cGetFriendDetailInfo friend = new S2cGetFriendDetailInfo();
        friend.setFriendId(9);
        friend.setNickName("小张");
        ChatInfo chat = new ChatInfo();
        chat.setContent("{\"type\":0,\"content\":\"小张请求加你为好友\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplyFriendSettingActivity.class)
                .putExtra("friendInfo", friend).putExtra("chatInfo", chat);
        ApplyFriendSettingActivity activity = Robolectric.buildActivity(ApplyFriendSettingActivity.class, intent).setup().get();
        assertEquals("小张", ((TextView) activity.findViewById(R.id.tv_applyfriend_nickname)).getText().toString());
        assertEquals("小张请求加你为好友", ((TextView) activity.findViewById(R.id.tv_applyfriend_remark)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bn_applyfriend_accept).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.bn_applyfriend_block).getVisibility());

        activity.findViewById(R.id.bn_applyfriend_accept).performClick();
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(activity.isFinishing());
        assertTrue(UserSession.friendsChanged);
    }
}
