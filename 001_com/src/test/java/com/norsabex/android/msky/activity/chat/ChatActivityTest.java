package com.norsabex.android.msky.activity.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.data.UserInfo;
import com.braranor.android.lib.common.session.UserSession;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;
import com.norsabex.android.msky.activity.flightstatus.FlightAttentionListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The older chat with one friend: the stored messages are shown and the session counts as read; a
 * sent message is kept (no chat server here, which the sender is told); "我的航班" opens the
 * followed flights for the chat.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatActivityTest {

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        // SqliteChatAdapter_new keeps the database handle it found when its class was loaded (an
        // earlier test in this JVM may have loaded it with its own database).
        java.lang.reflect.Field db = com.braranor.android.lib.common.storage.adapter.SqliteChatAdapter_new.class
                .getDeclaredField("sqliteDb");
        db.setAccessible(true);
        db.set(null, UmeDbHelper.getDb());
        UserSession.initialized = true;
        UserInfo me = new UserInfo();
        me.setPnickname("me");
        UmeSystem.userInfo = me;
        String sql = "INSERT INTO C_CHATHISTORY (FRIEND_ID, NICK_NAME, CHAT_FROM, CHAT_TO, CHAT_DATE, CHAT_MESSAGE, TYPE) VALUES (?,?,?,?,?,?,?)";
        UmeDbHelper.getDb().execSQL(sql, new Object[] { "9", "小张", "zhang", "me", "1000", "你好", "0" });
        UmeDbHelper.getDb().execSQL(sql, new Object[] { "9", "小张", "me", "zhang", "2000", "你好呀", "0" });
        UmeDbHelper.getDb().execSQL("INSERT INTO C_SESSIONLIST (FRIEND_ID, LOGIN_NAME, FRIEND_NAME, NICK_NAME, CHAT_DATE, "
                + "UNREAD_MESSAGE_NUM, CHAT_MESSAGE, TYPE) VALUES ('9', 'me', 'zhang', '小张', '2000', 2, '你好呀', '0')");
    }

    @After
    public void stop() {
        UserSession.initialized = false;
        UmeSystem.userInfo = null;
    }

    @Test
    public void storedMessagesShowAndASentOneIsKept() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("name", "zhang").putExtra("friendId", 9L).putExtra("nickName", "小张");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        assertEquals("小张", ((TextView) chat.findViewById(R.id.upmp_destitle_tv)).getText().toString());
        assertEquals(2, chat.messages.size());
        assertEquals("你好", chat.messages.get(0).getChatMessage());
        assertEquals(0, UmeDbHelper.selectInt("SELECT UNREAD_MESSAGE_NUM FROM C_SESSIONLIST WHERE FRIEND_NAME = 'zhang'", null));

        ((EditText) chat.findViewById(R.id.chat_input_et)).setText("今晚见");
        chat.findViewById(R.id.chat_in_listen_btn).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(3, chat.messages.size());
        assertEquals(3, UmeDbHelper.selectInt("SELECT COUNT(*) FROM C_CHATHISTORY WHERE CHAT_FROM = 'zhang' OR CHAT_TO = 'zhang'", null));
        assertEquals("未连接聊天服务器，消息未发出", ShadowToast.getTextOfLatestToast());

        chat.findViewById(R.id.chat_addimg_iv).performClick();
        chat.findViewById(R.id.chat_addpanel_left_iv).performClick();
        Intent flights = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(FlightAttentionListActivity.class.getName(), flights.getComponent().getClassName());
        assertEquals("ChatActivity", flights.getStringExtra("fromActivity"));
    }
}
