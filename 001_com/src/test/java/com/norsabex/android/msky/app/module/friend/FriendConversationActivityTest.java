package com.norsabex.android.msky.app.module.friend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.widget.ListView;

import com.braranor.android.lib.common.session.UserSession;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.social.chat.ChatActivity;
import com.norsabex.android.msky.business.User;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The module conversations of a signed-in user: the user's stored conversations show newest first;
 * a row opens the chat with that partner; "delete conversation" in the long-press dialog removes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FriendConversationActivityTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        UmeDbHelper.init(app);
        UmeDbHelper.getDb().delete("C_SESSIONLIST", null, null);
        UserSession.setSessionId("s1");
    }

    @After
    public void tearDown() {
        UserSession.setSessionId(null);
    }

    @Test
    public void listsConversationsOpensChatAndDeletes() {
        String me = User.getCurrentXMPPLoginName(RuntimeEnvironment.getApplication());
        session(me, "bob", "鲍勃", "41", "1000");
        session(me, "carol", "卡罗", "42", "2000");
        session("someone-else", "dave", "戴夫", "43", "3000");

        FriendConversationActivity activity = Robolectric.buildActivity(FriendConversationActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.friendconversation_lv_friendlist);
        assertEquals(2, list.getAdapter().getCount());

        list.performItemClick(null, 0, 0);
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("carol", chat.getStringExtra("name"));
        assertEquals(42L, chat.getLongExtra("friendId", 0));

        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        activity.dialog.findViewById(R.id.tv_deletefriend).performClick();
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void deletingTheLastConversationEmptiesTheList() {
        session(User.getCurrentXMPPLoginName(RuntimeEnvironment.getApplication()), "bob", "鲍勃", "41", "1000");

        FriendConversationActivity activity = Robolectric.buildActivity(FriendConversationActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.friendconversation_lv_friendlist);
        assertEquals(1, list.getAdapter().getCount());

        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        activity.dialog.findViewById(R.id.tv_deletefriend).performClick();
        assertEquals(0, list.getAdapter().getCount());
    }

    private static void session(String login, String name, String nick, String id, String date) {
        ContentValues cv = new ContentValues();
        cv.put("LOGIN_NAME", login == null ? "" : login);
        cv.put("FRIEND_NAME", name);
        cv.put("NICK_NAME", nick);
        cv.put("FRIEND_ID", id);
        cv.put("CHAT_DATE", date);
        UmeDbHelper.getDb().insert("C_SESSIONLIST", null, cv);
    }
}
