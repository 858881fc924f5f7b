/*
 * Builds the protobuf ClientToServer requests for message lists, session lists and outgoing
 * messages. Each builder first calls genRequestId, which stores a fresh ID in the static requestId
 * field. baseAct then copies that ID into a header along with the user ID, client ID and token
 * from AppSession. An IMParser.Sample body and a channelName extra complete the request.
 */
package com.braranor.android.lib.common.network.netty;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.proto.IMParser;
import com.norsabex.android.msky.lib_im.proto.TCPWrapper;
import com.norsabex.android.msky.lib_im.util.RandomUtil;

public class ChatAction {
    /**
     * These channel types match IMChannelAction. ClientProtocHandler treats replies on type 102 as
     * message lists.
     */
    private static final int MSG_LIST = 102;
    private static final int SESSION_LIST = 101;
    private static final int SEND_MSG = 103;

    /**
     * Every builder call overwrites this field, so it always holds the ID of the latest request
     * built.
     */
    public static String requestId;

    private static TCPWrapper.ClientToServer baseAct(int channelType) {
        return TCPWrapper.ClientToServer.newBuilder()
                .setUserID(String.valueOf(AppSession.user.getId()))
                .setChannelType(channelType)
                .setClientID(String.valueOf(AppSession.clientId))
                .setToken(AppSession.getSid() == null ? "" : AppSession.getSid())
                .setRequestID(requestId).build();
    }

    public static void setRequestId(String requestId) {
        ChatAction.requestId = requestId;
    }

    public static String genRequestId() {
        // The ID is "ReqId-" followed by the current epoch milliseconds and then
        // RandomUtil.randomString(10).
        ChatAction.requestId = "ReqId-" + System.currentTimeMillis() + RandomUtil.randomString(10);
        return ChatAction.requestId;
    }

    public static TCPWrapper.ClientToServer getMsgList(String sessionId) {
        // This call must come before baseAct, which reads requestId; without it the request would
        // repeat the previous ID.
        genRequestId();
        TCPWrapper.ClientToServer.Builder request = TCPWrapper.ClientToServer.newBuilder(baseAct(MSG_LIST));
        // Query type 0 asks for one session's messages. ClientProtocHandler passes only type-0
        // replies for the registered session to the notice listener.
        request.setBodyContent(IMParser.Sample.msgListQuery(request.getUserID(), sessionId, 0).toByteString());
        request.putExtra("channelName", "MSG_LIST");
        return request.build();
    }

    public static TCPWrapper.ClientToServer getAllMsg() {
        genRequestId();
        TCPWrapper.ClientToServer.Builder request = TCPWrapper.ClientToServer.newBuilder(baseAct(MSG_LIST));
        // Query type 1 with an empty session ID asks for messages across sessions.
        request.setBodyContent(IMParser.Sample.msgListQuery(request.getUserID(), "", 1).toByteString());
        request.putExtra("channelName", "MSG_LIST");
        return request.build();
    }

    public static TCPWrapper.ClientToServer getAllPrivateSession() {
        genRequestId();
        TCPWrapper.ClientToServer.Builder request = TCPWrapper.ClientToServer.newBuilder(baseAct(SESSION_LIST));
        request.setBodyContent(IMParser.Sample.sessionListQuery(request.getUserID(), 2, 2).toByteString());
        request.putExtra("channelName", "SESSION_LIST");
        return request.build();
    }

    public static TCPWrapper.ClientToServer sendTextMsg(String sessionId, String msg) {
        // Type 0 marks text; sendImgMsg passes type 1 with an image URI in the same argument.
        return sendMsg(sessionId, msg, 0);
    }

    public static TCPWrapper.ClientToServer sendImgMsg(String sessionId, String imgURI) {
        return sendMsg(sessionId, imgURI, 1);
    }

    /**
     * Each sent message gets a new requestId, so its reply reaches its own listener.
     */
    private static TCPWrapper.ClientToServer sendMsg(String sessionId, String msg, int msgType) {
        genRequestId();
        TCPWrapper.ClientToServer.Builder request = TCPWrapper.ClientToServer.newBuilder(baseAct(SEND_MSG));
        request.setBodyContent(IMParser.Sample.baseMsgEntity(request.getUserID(), sessionId, msg, msgType).toByteString());
        request.putExtra("channelName", "SEND_MSG");
        return request.build();
    }
}
