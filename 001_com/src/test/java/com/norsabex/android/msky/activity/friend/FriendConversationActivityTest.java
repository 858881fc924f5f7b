package com.norsabex.android.msky.activity.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.data.UserInfo;
import com.braranor.android.lib.common.session.UserSession;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The older conversation list of a signed-in user: the sessions are listed newest first; a friend's
 * opens the chat with him, the system one the system messages; "删除会话" removes a session.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FriendConversationActivityTest {

    @Before
    public void start() {
        TravelTestStart.init();
        UserSession.initialized = true;
        UserInfo me = new UserInfo();
        me.setPnickname("me");
        me.setPmob("13800000000");
        UmeSystem.userInfo = me;
        UserSession.load(RuntimeEnvironment.getApplication());
        String sql = "INSERT INTO C_SESSIONLIST (FRIEND_ID, LOGIN_NAME, FRIEND_NAME, NICK_NAME, CHAT_DATE, UNREAD_MESSAGE_NUM, CHAT_MESSAGE, TYPE) VALUES (?,?,?,?,?,?,?,?)";
        UmeDbHelper.getDb().execSQL(sql, new Object[] { "0", "me", "system", "系统消息", "1000", 1, "小王请求加你为好友", "1" });
        UmeDbHelper.getDb().execSQL(sql, new Object[] { "9", "me", "zhang", "小张", "2000", 2, "你好", "0" });
        UmeDbHelper.getDb().execSQL(sql, new Object[] { "5", "other", "li", "小李", "3000", 0, "在吗", "0" });
    }

    @After
    public void stop() {
        UserSession.initialized = false;
        UmeSystem.userInfo = null;
    }

    @Test
    public void listsSessionsOpensChatAndDeletes() {
        FriendConversationActivity activity = Robolectric.buildActivity(FriendConversationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FriendConversationActivity.class)).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.txlv_listview);
        assertEquals(2, list.getAdapter().getCount());
        android.view.View first = list.getAdapter().getView(0, null, list);
        assertEquals("小张", ((TextView) first.findViewById(R.id.conversation_item_name)).getText().toString());
        assertEquals("2", ((TextView) first.findViewById(R.id.conversation_item_unread)).getText().toString());

        list.performItemClick(first, 0, 0);
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(UmeClass.CHAT, chat.getComponent().getClassName());
        assertEquals("zhang", chat.getStringExtra("name"));
        assertEquals(9L, chat.getLongExtra("friendId", 0));

        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals(SystemMsgListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        list.getOnItemLongClickListener().onItemLongClick(list, first, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.friend_list_long_click_dialog_del).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void listsSessionsWhenTheUserSignsInFromIt() {
        UserSession.userInfo.setPmob(null);
        ActivityController<FriendConversationActivity> controller = Robolectric.buildActivity(FriendConversationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FriendConversationActivity.class)).setup();
        UserSession.userInfo.setPmob("13800000000");
        controller.pause().resume();

        ListView list = (ListView) controller.get().findViewById(R.id.txlv_listview);
        assertEquals(2, list.getAdapter().getCount());
    }
}
