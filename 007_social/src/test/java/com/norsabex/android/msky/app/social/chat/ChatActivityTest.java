package com.norsabex.android.msky.app.social.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.braranor.android.lib.common.storage.adapter.SqliteChatAdapter_new;
import com.braranor.android.lib.common.storage.adapter.SqliteConfigAdapter;
import com.braranor.android.lib.common.storage.bean.IMChatInfoBean;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.User;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.msky.social.R;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The one-to-one chat (opened from a friend's detail page with the friend's "name", "nickName" and
 * "friendId"): it shows the partner's nickname as title and the stored conversation with that
 * partner, oldest first, and nothing of other conversations.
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
    public void showsTheStoredConversationWithThePartner() {
        String me = User.getCurrentXMPPLoginName(RuntimeEnvironment.getApplication());
        SqliteChatAdapter_new.insertRecord(message(me, "bob", "1000", "你好"));
        SqliteChatAdapter_new.insertRecord(message("bob", me, "2000", "在吗"));
        SqliteChatAdapter_new.insertRecord(message("carol", me, "3000", "别的会话"));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
        intent.putExtra("name", "bob");
        intent.putExtra("nickName", "鲍勃");
        intent.putExtra("friendId", 42L);
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();

        assertFalse(activity.isFinishing());
        CommonTitleBar title = (CommonTitleBar) activity.findViewById(R.id.common_toolbar);
        assertEquals("鲍勃", ((TextView) title.findViewById(R.id.titlebar_tv_center_title)).getText().toString());
        ListView list = (ListView) activity.findViewById(R.id.chat_listview);
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        IMChatInfoBean first = (IMChatInfoBean) activity.chatAdapter.getItem(0);
        assertEquals("你好", first.getChatMessage());
        assertEquals("在吗", ((IMChatInfoBean) activity.chatAdapter.getItem(1)).getChatMessage());
        // The open chat is kept as the current chat partner (a new key in the config table).
        assertEquals("bob", SqliteConfigAdapter.getValue("nowChatObject"));
    }

    @Test
    public void aTapOnTheChatStartsNoRefresh() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
        intent.putExtra("name", "bob");
        intent.putExtra("nickName", "鲍勃");
        intent.putExtra("friendId", 42L);
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.chat_listview);

        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 10, 0));

        assertNotEquals("正在刷新，请稍后…", ((TextView) list.findViewById(R.id.head_tipsTextView)).getText().toString());
    }

    @Test
    public void aSentMessageIsShownAndKeptWithoutAChatConnection() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
        intent.putExtra("name", "bob");
        intent.putExtra("nickName", "鲍勃");
        intent.putExtra("friendId", 42L);
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();

        ((EditText) activity.findViewById(R.id.chat_tv_sendText)).setText("明天见");
        activity.findViewById(R.id.chat_bt_send).performClick();

        assertEquals("", ((EditText) activity.findViewById(R.id.chat_tv_sendText)).getText().toString());
        assertEquals("明天见", ((IMChatInfoBean) activity.chatAdapter.getItem(activity.chatAdapter.getCount() - 1)).getChatMessage());
        assertEquals("明天见", ChatUtils.loadChatHistory("bob", 1, activity).get(0).getChatMessage());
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
