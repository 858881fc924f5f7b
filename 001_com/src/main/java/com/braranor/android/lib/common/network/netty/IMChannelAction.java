/*
 * Enumerates the IM channel types, each constant building its own ClientToServer request through
 * act(). Every request starts from baseAct, which fills in the user ID, client ID and token from
 * AppSession. Its request ID comes from IMParser.Sample.rID() rather than from ChatAction's shared
 * field. Each constant then sets a body and a channelName extra, and getAction maps a numeric type
 * back to its constant.
 */
package com.braranor.android.lib.common.network.netty;

import com.google.protobuf.ByteString;
import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.proto.IMParser;
import com.norsabex.android.msky.lib_im.proto.TCPWrapper;

public enum IMChannelAction {
    /**
     * ClientProtocHandler sends this when the channel becomes active; the server's type-1 reply
     * starts the heartbeat.
     */
    CONNECT(1){
        @Override
        public TCPWrapper.ClientToServer act() {
            TCPWrapper.ClientToServer.Builder connect = TCPWrapper.ClientToServer.newBuilder(baseAct(1));
            connect.setBodyContent(ByteString.copyFromUtf8("ACT CONNECT TO SERVER"));
            connect.putExtra("channelName", "CONNECT");
            return connect.build();
        }
    },
    /**
     * The heartbeat task sends this at the server-given interval, or every 30 seconds by default.
     */
    KEEP_ALIVE(2){
        @Override
        public TCPWrapper.ClientToServer act() {
            TCPWrapper.ClientToServer.Builder keepalive = TCPWrapper.ClientToServer.newBuilder(baseAct(2));
            keepalive.setBodyContent(ByteString.copyFromUtf8("ACT KEEP ALIVE"));
            keepalive.putExtra("channelName", "KEEP_ALIVE");

            return keepalive.build();
        }
    },
    SESSION_LIST(101){
        @Override
        public TCPWrapper.ClientToServer act() {
            TCPWrapper.ClientToServer.Builder sessionList = TCPWrapper.ClientToServer.newBuilder(baseAct(101));
            // Both query arguments here are 1, whereas ChatAction.getAllPrivateSession passes 2
            // and 2.
            sessionList.setBodyContent(IMParser.Sample.sessionListQuery(sessionList.getUserID(), 1, 1).toByteString());
            sessionList.putExtra("channelName", "SESSION_LIST");

            return sessionList.build();
        }
    },
    MSG_LIST(102){
        @Override
        public TCPWrapper.ClientToServer act() {
            TCPWrapper.ClientToServer.Builder msgList = TCPWrapper.ClientToServer.newBuilder(baseAct(102));
            // This uses the fixed session ID "room1" with query type 0; ChatAction.getMsgList
            // builds the same query for a given session.
            msgList.setBodyContent(IMParser.Sample.msgListQuery(msgList.getUserID(), "room1", 0).toByteString());
            msgList.putExtra("channelName", "MSG_LIST");

            return msgList.build();
        }
    },
    SEND_MSG(103){
        @Override
        public TCPWrapper.ClientToServer act() {
            TCPWrapper.ClientToServer.Builder sendMsg = TCPWrapper.ClientToServer.newBuilder(baseAct(103));
            sendMsg.setBodyContent(IMParser.Sample.testMsgEntity(sendMsg.getUserID(), "ALL_NEW_TEST" ).toByteString());
            sendMsg.putExtra("channelName", "SEND_MSG");

            return sendMsg.build();
        }
    },
    NEW_MSG_NOTICE(104){
        @Override
        public TCPWrapper.ClientToServer act() {
            TCPWrapper.ClientToServer.Builder noticeMsg = TCPWrapper.ClientToServer.newBuilder(baseAct(104));
            noticeMsg.setBodyContent(ByteString.copyFromUtf8("ACT NEW_MSG_NOTICE"));
            noticeMsg.putExtra("channelName", "NEW_MSG_NOTICE");

            return noticeMsg.build();
        }
    },
    START_PRIVATE_CHAT(105){
        @Override
        public TCPWrapper.ClientToServer act() {
            TCPWrapper.ClientToServer.Builder msg = TCPWrapper.ClientToServer.newBuilder(baseAct(105));
            msg.setBodyContent(ByteString.copyFromUtf8("ACT START_PRIVATE_CHAT"));
            msg.putExtra("channelName", "START_PRIVATE_CHAT");

            return msg.build();
        }
    };

    /**
     * Holds the number passed to baseAct in each constant, and getAction searches on it.
     */
    private final int channelType;

    IMChannelAction(int channelType){
        this.channelType = channelType;
    }
    public abstract TCPWrapper.ClientToServer act();

    static TCPWrapper.ClientToServer baseAct(int channelType){
        return TCPWrapper.ClientToServer.newBuilder()
                .setUserID(String.valueOf(AppSession.user.getId()))
                .setChannelType(channelType)
                .setClientID(String.valueOf(AppSession.clientId))
                .setToken(AppSession.getSid() == null ? "" : AppSession.getSid())
                .setRequestID(IMParser.Sample.rID()).build();
    }

    /**
     * Searches values() in order. An unknown type such as 999 returns null, so callers must check
     * before calling act().
     */
    public static IMChannelAction getAction(int type) {
        for (IMChannelAction action : IMChannelAction.values()) {
            if (action.channelType == type) {
                return action;
            }
        }
        return null;
    }
}
