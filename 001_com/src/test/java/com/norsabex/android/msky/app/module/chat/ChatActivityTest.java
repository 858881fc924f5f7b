package com.norsabex.android.msky.app.module.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.braranor.android.lib.common.storage.adapter.SqliteChatAdapter_new;
import com.braranor.android.lib.common.storage.adapter.SqliteConfigAdapter;
import com.braranor.android.lib.common.storage.bean.IMChatInfoBean;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.dao.impl.FriendDao;
import com.norsabex.android.msky.business.User;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The module chat with one partner (opened with the partner's "name", "nickName" and "friendId"):
 * the nickname is the title, the stored conversation shows oldest first, the open chat is kept as
 * the current partner; a sent text is shown and kept in the history.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatActivityTest {

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        UmeSystem.base_url = app.getString(com.braranor.android.lib.common.R.string.base_url);
        UmeDbHelper.init(app);
        // SqliteChatAdapter_new keeps the database handle it found when its class was loaded; an
        // earlier test in this JVM may have loaded it with that test's database.
        Field db = SqliteChatAdapter_new.class.getDeclaredField("sqliteDb");
        db.setAccessible(true);
        db.set(null, UmeDbHelper.getDb());
    }

    @Test
    public void showsTheConversationAndKeepsASentText() {
        Application app = RuntimeEnvironment.getApplication();
        String me = User.getCurrentXMPPLoginName(app);
        SqliteChatAdapter_new.insertRecord(message(me, "bob", "1000000000000", "你好"));
        SqliteChatAdapter_new.insertRecord(message("bob", me, "1000000001000", "在吗"));

        Intent intent = new Intent(app, ChatActivity.class)
                .putExtra("name", "bob").putExtra("nickName", "鲍勃").putExtra("friendId", 42L);
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();

        assertFalse(activity.isFinishing());
        assertEquals("鲍勃", ((TextView) activity.findViewById(R.id.titlebar_tv_center_title)).getText().toString());
        assertEquals(2, activity.chatMessages.size());
        assertEquals("你好", activity.chatMessages.get(0).getChatMessage());
        assertEquals("在吗", activity.chatMessages.get(1).getChatMessage());
        assertEquals("bob", SqliteConfigAdapter.getValue("nowChatObject"));

        activity.inputText.setText("好的");
        activity.findViewById(R.id.chat_bt_send).performClick();
        assertEquals(3, activity.chatMessages.size());
        assertEquals("", activity.inputText.getText().toString());
        List<IMChatInfoBean> kept = FriendDao.getInstance(app).queryHistory("bob", 1, app);
        assertEquals(3, kept.size());
        assertEquals("好的", kept.get(0).getChatMessage());
        assertEquals(me, kept.get(0).getChatFrom());
    }

    private static IMChatInfoBean message(String from, String to, String date, String text) {
        IMChatInfoBean bean = new IMChatInfoBean();
        bean.setFriendId("42");
        bean.setChatFrom(from);
        bean.setChatTo(to);
        bean.setChatDate(date);
        bean.setChatMessage(text);
        return bean;
    }
}
