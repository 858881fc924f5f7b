package com.norsabex.android.msky.activity.friend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.data.UserInfo;
import com.braranor.android.lib.common.session.UserSession;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The older system messages: the user's system messages (C_CHATHISTORY, type 1) are listed newest
 * first, a tapped one opens its sender's card, and "清空" empties the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SystemMsgListActivityTest {

    @Before
    public void start() {
        TravelTestStart.init();
        UserSession.initialized = true;
        UserInfo me = new UserInfo();
        me.setPnickname("me");
        UmeSystem.userInfo = me;
        String sql = "INSERT INTO C_CHATHISTORY (FRIEND_ID, NICK_NAME, CHAT_FROM, CHAT_TO, CHAT_DATE, CHAT_MESSAGE, TYPE) VALUES (?,?,?,?,?,?,?)";
        UmeDbHelper.getDb().execSQL(sql, new Object[] { "7", "小王", "wang", "me", "1000", "小王请求加你为好友", "1" });
        UmeDbHelper.getDb().execSQL(sql, new Object[] { "9", "小张", "zhang", "me", "2000", "小张接受了你的邀请", "1" });
        UmeDbHelper.getDb().execSQL(sql, new Object[] { "9", "小张", "zhang", "me", "3000", "你好", "0" });
    }

    @After
    public void stop() {
        UserSession.initialized = false;
        UmeSystem.userInfo = null;
    }

    @Test
    public void listsSystemMessagesOpensSenderAndClears() {
        SystemMsgListActivity activity = Robolectric.buildActivity(SystemMsgListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SystemMsgListActivity.class)).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_system_msg);
        assertEquals(2, list.getAdapter().getCount());
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("小张接受了你的邀请", ((TextView) row.findViewById(R.id.system_message_item_content)).getText().toString());

        list.performItemClick(row, 0, 0);
        Intent card = shadowOf(activity).getNextStartedActivity();
        assertEquals(FriendsOfPersonalInfoActivity.class.getName(), card.getComponent().getClassName());
        assertEquals(9L, card.getLongExtra("friendid", 0));
        assertEquals("zhang", card.getStringExtra("userName"));

        activity.findViewById(R.id.msky_system_message_clear).performClick();
        assertEquals(0, ((ListView) activity.findViewById(R.id.lv_system_msg)).getAdapter().getCount());
    }
}
