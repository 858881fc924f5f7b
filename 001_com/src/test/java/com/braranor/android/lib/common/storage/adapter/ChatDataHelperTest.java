package com.braranor.android.lib.common.storage.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.norsabex.android.msky.lib_im.proto.IM;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The chat storage's rules: a received message is stored once per message id and not when the
 * current user sent it; a group session records the first unread message that mentions the current
 * user, hidden, and clearAtMsgById frees it for the next mention.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatDataHelperTest {

    private static IM.MsgEntity msg(String id, String session, String user, String content, String time) {
        return IM.MsgEntity.newBuilder().setMsgID(id).setSessionID(session).setUserID(user)
                .setMsgType(0).setContent(content).setTimestamp(time).build();
    }

    @After
    public void signOut() {
        UmeSystem.setSid("");
    }

    @Test
    public void storesMessagesOnceAndKeepsTheFirstMentionOfAGroup() {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        UmeDbHelper.init(app);
        UmeSystem.init(app, true);
        UmeSystem.setSid("12345$token");
        ChatDataHelper chat = ChatDataHelper.getInstance();

        chat.insertReceivedMsg(msg("m2", "group##1", "777", "later", "2000"), "r2");
        chat.insertReceivedMsg(msg("m1", "group##1", "777", "first", "1000"), "r1");
        chat.insertReceivedMsg(msg("m1", "group##1", "777", "first", "1000"), "r1");
        chat.insertReceivedMsg(msg("m3", "group##1", "12345", "mine", "3000"), "r3");
        assertEquals(2, chat.getAllMsgBySession("group##1").size());
        assertEquals("first", chat.getAllMsgBySession("group##1").get(0).getMessageStr());

        chat.insertOrUpdateSession(msg("m4", "group##1", "777", "hi [@12345]", "4000"));
        chat.insertOrUpdateSession(msg("m5", "group##1", "778", "again [@12345]", "5000"));
        assertEquals("m4", chat.querySessionById("group##1").getMentionMsgId());
        assertFalse(chat.querySessionById("group##1").getShowDialog());

        chat.clearAtMsgById("group##1");
        chat.insertOrUpdateSession(msg("m6", "group##1", "778", "[@12345] now", "6000"));
        assertEquals("m6", chat.querySessionById("group##1").getMentionMsgId());
    }
}
