package com.norsabex.android.msky.activity.friend;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.data.UserInfo;
import com.braranor.android.lib.common.session.UserSession;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;

import java.nio.file.Files;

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
 * The older friends home: opened for the conversations it shows their tab with the unread
 * count on their tab, and a message read elsewhere (told to its handler) updates the count.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SpeckFrendsTabhostTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        UserSession.initialized = true;
        AppSession.sessionId = "run-session";
        UserInfo me = new UserInfo();
        me.setPnickname("me");
        me.setPmob("13800000000");
        UmeSystem.userInfo = me;
        UserSession.load(RuntimeEnvironment.getApplication());
        UmeDbHelper.getDb().execSQL("INSERT INTO C_SESSIONLIST (FRIEND_ID, LOGIN_NAME, FRIEND_NAME, NICK_NAME, CHAT_DATE, "
                + "UNREAD_MESSAGE_NUM, CHAT_MESSAGE, TYPE) VALUES ('9', 'me', 'zhang', '小张', '2000', 3, '你好', '0')");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, Files.createTempDirectory("tabs").toFile());
    }

    @After
    public void stop() {
        server.stop();
        UserSession.initialized = false;
        AppSession.sessionId = null;
        UmeSystem.userInfo = null;
        UserSession.friendsTabHandler = null;
    }

    @Test
    public void conversationTabShowsTheUnreadCount() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpeckFrendsTabhost.class)
                .putExtra("startActivity", "FriendConversationActivity");
        SpeckFrendsTabhost home = Robolectric.buildActivity(SpeckFrendsTabhost.class, intent).setup().get();
        assertEquals("会话", home.getTabHost().getCurrentTabTag());
        assertEquals("3", home.textUnread.getText().toString());

        UmeDbHelper.getDb().execSQL("UPDATE C_SESSIONLIST SET UNREAD_MESSAGE_NUM = 0");
        UserSession.friendsTabHandler.handleMessage(UserSession.friendsTabHandler.obtainMessage(0));
        assertEquals(View.INVISIBLE, home.textUnread.getVisibility());
    }
}
