package com.norsabex.android.msky.lib_im.netty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.braranor.android.lib.common.config.UmeSystem;
import com.norsabex.android.msky.lib_im.dao.DaoSession;
import com.norsabex.android.msky.lib_im.database.ChatDataHelper;
import com.norsabex.android.msky.lib_im.database.ChatDbManager;
import com.norsabex.android.msky.lib_im.entity.SessionEntity;
import com.norsabex.android.msky.lib_im.proto.IM;
import com.norsabex.android.msky.lib_im.proto.TCPWrapper;
import com.norsabex.android.msky.lib_im.util.SystemInfo;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import io.netty.channel.embedded.EmbeddedChannel;

/** The IM connection's handler taking a message list from the server (channel type 102). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImChannelHandlerTest {

    private final ChatDataHelper store = ChatDataHelper.getInstance();
    private ImChannelHandler handler;
    private EmbeddedChannel channel;
    private final List<IM.MsgEntity> noticed = new ArrayList<>();

    @Before
    public void connect() {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, "im-test");
        SystemInfo.setSid("42$token");
        ChatDbManager.getInstance().init(app);
        DaoSession session = ChatDbManager.getInstance().getDaoSession();
        session.getMessageEntityDao().deleteAll();
        session.getSessionEntityDao().deleteAll();
        session.getUserEntityDao().deleteAll();
        session.clear();
        // Known senders: the handler asks the server only for users it does not hold.
        store.saveUser("http://img/b.png", "Bob", "7", "CA1234");
        store.saveUser("", "me", "42", "");
        handler = new ImChannelHandler(ConnectionManager.getInstance());
        handler.setNoticeListener(new NoticeListener() {
            @Override
            public void handleNotice(List<IM.MsgEntity> msgEntityList) {
                noticed.addAll(msgEntityList);
            }
        });
        channel = new EmbeddedChannel(handler);
    }

    @After
    public void close() {
        channel.finishAndReleaseAll();
        UmeSystem.setSid("");
    }

    private static IM.MsgEntity message(String id, String userId, int type, String content, long time) {
        return IM.MsgEntity.newBuilder().setMsgID(id).setSessionID("pm##42##7").setUserID(userId)
                .setMsgType(type).setContent(content).setTimestamp(String.valueOf(time)).build();
    }

    private static TCPWrapper.ServerToClient messageList(IM.IMMsgList list, int code) {
        return TCPWrapper.ServerToClient.newBuilder().setChannelType(102).setCode(code).setRequestID("r1")
                .setBodyContent(list.toByteString()).build();
    }

    @Test
    public void messageListIsStoredCountedAndHandedToTheScreen() {
        IM.MsgEntity hello = message("m1", "7", 0, "hello", 1000L);
        IM.MsgEntity again = message("m2", "7", 0, "again", 2000L);
        IM.MsgEntity mine = message("m3", "42", 0, "hi Bob", 3000L);
        IM.MsgEntity emptySystem = message("m4", "7", 11, "", 4000L);
        IM.IMMsgList list = IM.IMMsgList.newBuilder()
                .setSession(IM.SessionEntity.newBuilder().setSessionID("pm##42##7").setNickname("Bob")
                        .setLastMsg(mine).setDisturbstatus(1))
                .addMsgList(hello).addMsgList(again).addMsgList(mine).addMsgList(emptySystem)
                .setPullMsgListFinished(1)
                .build();

        channel.writeInbound(messageList(list, 0));

        assertEquals(3, store.queryMessages("pm##42##7").size());
        assertNull(store.findMessageById("m4"));
        SessionEntity session = store.findSession("pm##42##7");
        assertEquals("Bob", session.getNickName());
        assertEquals("7", session.getUserId());
        assertEquals(2, session.getUnreadNum());
        assertEquals(1, session.getDisturbStatus());
        assertEquals(0, store.getTotalUnreadExcludingNoDisturb());
        assertEquals(4, noticed.size());
        // The first message of a connection is answered with one query for the message list.
        TCPWrapper.ClientToServer connect = channel.readOutbound();
        TCPWrapper.ClientToServer query = channel.readOutbound();
        assertEquals(102, query.getChannelType());
        assertEquals("MSG_LIST", query.getExtraMap().get("channelName"));
        assertTrue(connect.getChannelType() != 102);
    }

    @Test
    public void aListWithAnErrorCodeIsDropped() {
        IM.IMMsgList list = IM.IMMsgList.newBuilder()
                .setSession(IM.SessionEntity.newBuilder().setSessionID("pm##42##7")
                        .setLastMsg(message("m1", "7", 0, "hello", 1000L)))
                .addMsgList(message("m1", "7", 0, "hello", 1000L))
                .build();

        channel.writeInbound(messageList(list, 5));

        assertTrue(store.queryMessages("pm##42##7").isEmpty());
        assertNull(store.findSession("pm##42##7"));
        assertTrue(noticed.isEmpty());
    }

    @Test
    public void anUnfinishedListAsksForTheNextPageWithTheServersCookie() {
        IM.IMMsgList list = IM.IMMsgList.newBuilder()
                .setSession(IM.SessionEntity.newBuilder().setSessionID("pm##42##7")
                        .setLastMsg(message("m1", "7", 0, "hello", 1000L)))
                .addMsgList(message("m1", "7", 0, "hello", 1000L))
                .setPullMsgListFinished(0)
                .build();
        TCPWrapper.ServerToClient reply = messageList(list, 0).toBuilder().putExtra("cookie", "page-2").build();

        channel.writeInbound(reply);

        channel.readOutbound(); // connect
        channel.readOutbound(); // first list query
        TCPWrapper.ClientToServer next = channel.readOutbound();
        assertEquals("page-2", next.getExtraMap().get("cookie"));
        assertEquals(102, next.getChannelType());
    }
}
