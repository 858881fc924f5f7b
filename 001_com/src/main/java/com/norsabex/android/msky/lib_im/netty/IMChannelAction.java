/*
 * Lists IM channel actions keyed by integer channel type, each able to build a ready-to-send
 * ClientToServer request. Every constant's act() starts from baseAct, which fills the user,
 * client, token and version plus a fresh request id from IMParser.Sample. It then adds a body and
 * a channelName extra matching the constant's name. getAction maps a received channel type back to
 * its constant.
 */
package com.norsabex.android.msky.lib_im.netty;

import com.google.protobuf.ByteString;
import com.norsabex.android.msky.lib_im.proto.IMParser;
import com.norsabex.android.msky.lib_im.proto.TCPWrapper.ClientToServer;
import com.norsabex.android.msky.lib_im.proto.TCPWrapper.ClientToServer.Builder;
import com.norsabex.android.msky.lib_im.util.SystemInfo;

public enum IMChannelAction {

    CONNECT(1) {
        public ClientToServer act() {
            Builder pb = ClientToServer.newBuilder(baseAct(1));
            // Connect, keep-alive and the last two actions carry only fixed UTF-8 text as their
            // body; the channel type is what identifies them.
            pb.setBodyContent(ByteString.copyFromUtf8("ACT CONNECT TO SERVER"));
            pb.putExtra("channelName", "CONNECT");
            return pb.build();
        }
    },

    KEEP_ALIVE(2) {
        public ClientToServer act() {
            Builder pb = ClientToServer.newBuilder(baseAct(2));
            pb.setBodyContent(ByteString.copyFromUtf8("ACT KEEP ALIVE"));
            pb.putExtra("channelName", "KEEP_ALIVE");
            return pb.build();
        }
    },

    SESSION_LIST(101) {
        public ClientToServer act() {
            Builder pb = ClientToServer.newBuilder(baseAct(101));
            pb.setBodyContent(IMParser.Sample.sessionListQuery(pb.getUserID(), 1, 1).toByteString());
            pb.putExtra("channelName", "SESSION_LIST");
            return pb.build();
        }
    },

    MSG_LIST(102) {
        public ClientToServer act() {
            Builder pb = ClientToServer.newBuilder(baseAct(102));
            // act() takes no arguments, so the targets are fixed: "room1" here and a test entity
            // for SEND_MSG, unlike the caller-driven builders in ChatRequestFactory.
            pb.setBodyContent(IMParser.Sample.msgListQuery(pb.getUserID(), "room1", 0).toByteString());
            pb.putExtra("channelName", "MSG_LIST");
            return pb.build();
        }
    },

    SEND_MSG(103) {
        public ClientToServer act() {
            Builder pb = ClientToServer.newBuilder(baseAct(103));
            pb.setBodyContent(IMParser.Sample.testMsgEntity(pb.getUserID(), "ALL_NEW_TEST").toByteString());
            pb.putExtra("channelName", "SEND_MSG");
            return pb.build();
        }
    },

    NEW_MSG_NOTICE(104) {
        public ClientToServer act() {
            Builder pb = ClientToServer.newBuilder(baseAct(104));
            pb.setBodyContent(ByteString.copyFromUtf8("ACT NEW_MSG_NOTICE"));
            pb.putExtra("channelName", "NEW_MSG_NOTICE");
            return pb.build();
        }
    },

    START_PRIVATE_CHAT(105) {
        public ClientToServer act() {
            Builder pb = ClientToServer.newBuilder(baseAct(105));
            pb.setBodyContent(ByteString.copyFromUtf8("ACT START_PRIVATE_CHAT"));
            pb.putExtra("channelName", "START_PRIVATE_CHAT");
            return pb.build();
        }
    };

    /**
     * Every constant overrides this with its own body, which makes each constant an anonymous
     * subclass, so a constant's getClass() is not IMChannelAction.class.
     */
    public abstract ClientToServer act();

    private final int channelType;

    IMChannelAction(int channelType) {
        this.channelType = channelType;
    }

    /**
     * Sets the same fields as ChatRequestFactory's base request, except that the request id comes
     * from IMParser.Sample.rID() rather than the factory's shared requestId.
     */
    static ClientToServer baseAct(int channelType) {
        return ClientToServer.newBuilder()
                .setUserID(String.valueOf(SystemInfo.getUserId()))
                .setChannelType(channelType)
                .setClientID(String.valueOf(SystemInfo.getClientId()))
                .setToken(SystemInfo.getSid())
                .setRequestID(IMParser.Sample.rID())
                .putExtra("rcver", SystemInfo.getVersion())
                .build();
    }

    /**
     * Does a linear scan over values(): 102 returns MSG_LIST, while an unknown type such as 3
     * returns null, which callers must check for.
     */
    public static IMChannelAction getAction(int channelType) {
        for (IMChannelAction ca : IMChannelAction.values())
            if (ca.channelType == channelType)
                return ca;
        return null;
    }
}
