package com.norsabex.android.msky.activity.friend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.data.UserInfo;
import com.braranor.android.lib.common.session.UserSession;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;

import cn.hx.msky.mob.p1.s2c.data.S2cGetFriendDetailInfo;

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
 * The older system messages: the user's system messages (C_CHATHISTORY, type 1) are listed newest
 * first, a tapped one opens its answer page with its sender's details (200227), and "清空" empties the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SystemMsgListActivityTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        UserSession.initialized = true;
        AppSession.sessionId = "run-session";
        File data = Files.createTempDirectory("sysmsg").toFile();
        TravelTestStart.answer(data, "200227", "{\"friendId\":9,\"nickName\":\"小张\"}");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        UserInfo me = new UserInfo();
        me.setPnickname("me");
        UmeSystem.userInfo = me;
        String sql = "INSERT INTO C_CHATHISTORY (FRIEND_ID, NICK_NAME, CHAT_FROM, CHAT_TO, CHAT_DATE, CHAT_MESSAGE, TYPE) VALUES (?,?,?,?,?,?,?)";
        UmeDbHelper.getDb().execSQL(sql, new Object[] { "7", "小王", "wang", "me", "1000", "小王请求加你为好友", "1" });
        UmeDbHelper.getDb().execSQL(sql, new Object[] { "9", "小张", "zhang", "me", "2000", "{\"type\":0,\"content\":\"小张请求加你为好友\"}", "1" });
        UmeDbHelper.getDb().execSQL(sql, new Object[] { "9", "小张", "zhang", "me", "3000", "你好", "0" });
    }

    @After
    public void stop() {
        server.stop();
        AppSession.sessionId = null;
        UserSession.initialized = false;
        UmeSystem.userInfo = null;
    }

    @Test
    public void listsSystemMessagesOpensTheAnswerPageAndClears() throws Exception {
        SystemMsgListActivity activity = Robolectric.buildActivity(SystemMsgListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SystemMsgListActivity.class)).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_system_msg);
        assertEquals(2, list.getAdapter().getCount());
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("小张", ((TextView) row.findViewById(R.id.system_message_item_nickname)).getText().toString());

        list.performItemClick(row, 0, 0);
        Intent answer = null;
        for (int i = 0; i < 200 && answer == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            answer = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(ApplyFriendSettingActivity.class.getName(), answer.getComponent().getClassName());
        assertEquals(9L, ((S2cGetFriendDetailInfo) answer.getSerializableExtra("friendInfo")).getFriendId());
        assertEquals("9", ((ChatInfo) answer.getSerializableExtra("chatInfo")).getFriendId());

        activity.findViewById(R.id.msky_system_message_clear).performClick();
        assertEquals(0, ((ListView) activity.findViewById(R.id.lv_system_msg)).getAdapter().getCount());
    }
}
