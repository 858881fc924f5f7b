package com.norsabex.android.msky.lib_im.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.norsabex.android.msky.lib_im.dao.DaoSession;
import com.norsabex.android.msky.lib_im.entity.MessageEntity;
import com.norsabex.android.msky.lib_im.entity.SessionEntity;
import com.norsabex.android.msky.lib_im.entity.chat.IMessage;
import com.norsabex.android.msky.lib_im.proto.IM;
import com.norsabex.android.msky.lib_im.util.SystemInfo;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The chat store that the IM connection fills (ImChannelHandler) and the chat screens read. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatDataHelperTest {

    private final ChatDataHelper helper = ChatDataHelper.getInstance();

    @Before
    public void openEmptyStore() {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, "chat-test");
        SystemInfo.setSid("42$token");
        ChatDbManager.getInstance().init(app);
        DaoSession session = ChatDbManager.getInstance().getDaoSession();
        session.getMessageEntityDao().deleteAll();
        session.getSessionEntityDao().deleteAll();
        session.getUserEntityDao().deleteAll();
        session.clear();
        helper.setSessionInsertListener(null);
    }

    private static IM.MsgEntity message(String id, String sessionId, String userId, int type, String content, long time) {
        return IM.MsgEntity.newBuilder().setMsgID(id).setSessionID(sessionId).setUserID(userId).setMsgType(type)
                .setContent(content).setTimestamp(String.valueOf(time)).build();
    }

    @Test
    public void startUserIsStoredAndTheSidNamesTheCurrentUser() {
        helper.saveUser("", "guest", "29737296", "");
        helper.saveUser("http://img/a.png", "Ann", "29737296", "CA1234");

        assertTrue(helper.hasUser("29737296"));
        assertEquals("Ann", helper.findUser("29737296").getNickname());
        assertEquals("CA1234", helper.findUser("29737296").getFlightNo());
        assertEquals("42", helper.getCurrentUserId());
        SystemInfo.setSid("");
        assertEquals("", helper.getCurrentUserId());
    }

    @Test
    public void receivedImageIsStoredOnceWithItsKeyAndSize() {
        IM.MsgEntity image = message("m1", "pm##42##7", "7", 1,
                "{\"key\":\"abc.jpg\",\"width\":\"320\",\"height\":\"240\"}", 1000L);
        helper.saveMessage(image, "req-1");
        helper.saveMessage(image, "req-2");

        List<MessageEntity> stored = helper.queryMessages("pm##42##7");
        assertEquals(1, stored.size());
        MessageEntity entity = stored.get(0);
        assertEquals("abc.jpg", entity.getMessageStr());
        assertEquals(320f, entity.getPhotoWidth(), 0f);
        assertEquals(240f, entity.getPhotoHeight(), 0f);
        assertEquals("req-1", entity.getRequestId());
        assertEquals(1000L, entity.getTimestamp());
    }

    @Test
    public void groupSessionTakesItsTitleAndKeepsTheFirstMentionOfTheUser() {
        final List<SessionEntity> inserted = new ArrayList<>();
        helper.setSessionInsertListener(new ChatDataHelper.SessionInsertListener() {
            @Override
            public void onSessionInsertComplete(List<SessionEntity> insertEntityList) {
                inserted.addAll(insertEntityList);
            }
        });
        String title = "{\"sessionTitle\":\"CA1234 PEK-SHA\",\"roomImgUrl\":\"http://img/r.png\","
                + "\"flightDate\":\"2026-12-14\",\"roomType\":1}";

        helper.saveSessionFromMessage(message("g1", "room-9", "7", 0, "hello", 1000L), title, null);
        helper.saveSessionFromMessage(message("g2", "room-9", "8", 0, "[@42] look", 2000L), title, null);
        helper.saveSessionFromMessage(message("g3", "room-9", "8", 0, "[@42] again", 3000L), title, null);

        SessionEntity session = helper.findSession("room-9");
        assertEquals("CA1234 PEK-SHA", session.getNickName());
        assertEquals("2026-12-14", session.getGroupDate());
        assertEquals(1, session.getGroupType());
        assertEquals("g2", session.getMentionMsgId());
        assertEquals("[@42] again", session.getLastMsgContent());
        assertEquals(3000L, session.getLastTimestamp());
        assertEquals(1, inserted.size());

        helper.clearMention("room-9");
        assertEquals("", helper.findSession("room-9").getMentionMsgId());
    }

    @Test
    public void privateSessionNamesTheOtherUser() {
        helper.saveUser("http://img/b.png", "Bob", "7", null);
        helper.saveSessionFromMessage(message("p1", "pm##7##42", "7", 0, "hi", 1000L), "", "Bob");

        SessionEntity session = helper.findSession("pm##7##42");
        assertEquals("7", session.getUserId());
        assertEquals("Bob", session.getNickName());
        assertEquals("http://img/b.png", session.getHeadImgUrl());
        assertNull(helper.getOppositeUserId("room-9"));
    }

    @Test
    public void unreadCountLeavesOutMutedSessionsAndOtherUsersSessions() {
        helper.saveSessionFromMessage(message("a", "pm##42##7", "7", 0, "a", 1L), "", "Bob");
        helper.saveSessionFromMessage(message("b", "pm##42##8", "8", 0, "b", 2L), "", "Cid");
        helper.saveSessionFromMessage(message("c", "pm##5##8", "8", 0, "c", 3L), "", "Cid");
        helper.addUnread("pm##42##7", 2);
        helper.addUnread("pm##42##8", 3);
        helper.addUnread("pm##5##8", 4);
        helper.setNoDisturb("pm##42##8", 1);

        assertEquals(5, helper.getTotalUnread());
        assertEquals(2, helper.getTotalUnreadExcludingNoDisturb());
        helper.clearUnread("pm##42##7");
        assertEquals(0, helper.getTotalUnreadExcludingNoDisturb());
    }

    @Test
    public void pagesGoBackInTimeAndEachPageIsOldestFirst() {
        for (int i = 1; i <= 5; i++) {
            helper.saveMessage(message("m" + i, "room-1", "7", 0, "text " + i, i * 1000L), "r");
        }

        List<MessageEntity> newest = helper.queryMessagesPage("room-1", 0, 2);
        List<MessageEntity> older = helper.queryMessagesPage("room-1", 2, 2);

        assertEquals("m4", newest.get(0).getMessageId());
        assertEquals("m5", newest.get(1).getMessageId());
        assertEquals("m2", older.get(0).getMessageId());
        assertEquals("m3", older.get(1).getMessageId());
        assertEquals("m5", helper.queryRecentMessages("room-1", 3).get(0).getMessageId());
        assertEquals("m3", helper.queryRecentMessagesAsc("room-1", 3).get(0).getMessageId());
    }

    @Test
    public void onlyMessagesStillSendingAreMarkedFailed() {
        MessageEntity going = new MessageEntity();
        going.setSessionId("room-2");
        going.setMessageId("s1");
        going.setSendStatusType(IMessage.MessageStatus.SEND_GOING.ordinal());
        MessageEntity sent = new MessageEntity();
        sent.setSessionId("room-2");
        sent.setMessageId("s2");
        sent.setSendStatusType(IMessage.MessageStatus.SEND_SUCCEED.ordinal());
        ChatDbManager.getInstance().getMessageEntityDao().insert(going);
        ChatDbManager.getInstance().getMessageEntityDao().insert(sent);

        helper.markSendingAsFailed("room-2");

        assertEquals(IMessage.MessageStatus.SEND_FAILED, helper.findMessageById("s1").getMessageStatus());
        assertEquals(IMessage.MessageStatus.SEND_SUCCEED, helper.findMessageById("s2").getMessageStatus());
        helper.deleteMessages("room-2");
        assertTrue(helper.queryMessages("room-2").isEmpty());
    }
}
