/*
 * Builds protobuf ClientToServer requests for sending chat messages and for querying message
 * lists. Each builder starts from buildBaseRequest, which carries the user, client, token and
 * version from SystemInfo. It then wraps that request in a new Builder and adds a serialized body
 * and a channelName extra. The message-list builders refresh the shared static requestId just
 * before reading it, while the send builders take the id from the caller. That static field is
 * process-wide and is overwritten on every generation, so interleaved callers can pick up each
 * other's ids.
 */
package com.norsabex.android.msky.lib_im.netty;

import android.text.TextUtils;

import com.norsabex.android.msky.lib_im.proto.IMParser;
import com.norsabex.android.msky.lib_im.proto.TCPWrapper.ClientToServer;
import com.norsabex.android.msky.lib_im.proto.TCPWrapper.ClientToServer.Builder;
import com.norsabex.android.msky.lib_im.util.RandomUtil;
import com.norsabex.android.msky.lib_im.util.SystemInfo;

/**
 * Build chat request beans.
 */
public class ChatRequestFactory {

    /**
     * Holds the last generated or set request id; the list-query builders read it right after
     * refreshing it.
     */
    public static String requestId;

    /**
     * 发送消息MSG
     */
    public static ClientToServer buildSendMsg(String sessionId, String content, String requestId) {
        // Uses channel type 103 with msgType 0 for one-to-one sends; group sends pass 1 instead.
        return buildSendMsgEntity(sessionId, content, 0, requestId);
    }

    /**
     * 发送群消息
     */
    public static ClientToServer buildSendGroupMsg(String roomId, String content, String requestId) {
        return buildSendMsgEntity(roomId, content, 1, requestId);
    }

    /**
     * 构造发送消息的bean
     *
     * @param sessionId 会话id
     */
    private static ClientToServer buildSendMsgEntity(String sessionId, String content, int msgType, String requestId) {
        // Seeds the Builder from the base request so that pb.getUserID() below returns the
        // SystemInfo user id used inside the body.
        Builder pb = ClientToServer.newBuilder(buildBaseRequest(103, requestId));
        pb.setBodyContent(IMParser.Sample.baseMsgEntity(pb.getUserID(), sessionId, content, msgType).toByteString());
        pb.putExtra("channelName", "SEND_MSG");
        return pb.build();
    }


    /**
     * 构建消息列表的请求bean
     *
     * @param sessionId 业务会话Id。
     */
    public static ClientToServer buildRoomMsgListQuery(String sessionId) {
        // Refreshes the static requestId; the return value is ignored because the next line reads
        // the field directly.
        generateRequestId();
        Builder pb = ClientToServer.newBuilder(buildBaseRequest(102, requestId));
        pb.setBodyContent(IMParser.Sample.msgListQuery(pb.getUserID(), sessionId, 0).toByteString());
        pb.putExtra("channelName", "MSG_LIST");
        return pb.build();
    }

    /**
     * 消息列表的全局请求。
     */
    public static ClientToServer buildMsgListQuery() {
        generateRequestId();
        Builder pb = ClientToServer.newBuilder(buildBaseRequest(102, requestId));
        // An empty session id with type 1 makes this the global query, whereas
        // buildRoomMsgListQuery sends a real session id with type 0.
        pb.setBodyContent(IMParser.Sample.msgListQuery(pb.getUserID(), "", 1).toByteString());
        pb.putExtra("channelName", "MSG_LIST");
        return pb.build();
    }

    /**
     * 消息列表的指定cookie请求
     *
     * @param sessionId 为空的话，则是进行全局的请求
     */
    public static ClientToServer buildMsgListQueryWithCookie(String cookie, String sessionId, int sessionType) {
        generateRequestId();
        Builder pb = ClientToServer.newBuilder(buildBaseRequest(102, requestId));
        // Turns null or empty into "" so the body builder never receives null; the caller chooses
        // sessionType, so global versus per-session is up to them.
        sessionId = TextUtils.isEmpty(sessionId) ? "" : sessionId;
        pb.setBodyContent(IMParser.Sample.msgListQuery(pb.getUserID(), sessionId, sessionType).toByteString());
        pb.putExtra("channelName", "MSG_LIST");
        pb.putExtra("cookie", cookie);
        return pb.build();
    }

    /**
     * 构建包含公共字段（用户、渠道类型、请求id）的基础请求
     */
    private static ClientToServer buildBaseRequest(int channelType, String requestId) {
        return ClientToServer.newBuilder()
                .setUserID(String.valueOf(SystemInfo.getUserId()))
                .setChannelType(channelType)
                .setClientID(String.valueOf(SystemInfo.getClientId()))
                .setToken(SystemInfo.getSid())
                .setRequestID(requestId)
                .putExtra("rcver", SystemInfo.getVersion())
                .build();
    }

    public static String generateRequestId() {
        // For example, a clock reading of 123 ms yields "ReqId-123" followed by ten random
        // characters; the random suffix separates ids created in the same millisecond.
        requestId = "ReqId-" + System.currentTimeMillis() + RandomUtil.randomString(10);
        return requestId;
    }

    /**
     * Lets a caller pin the shared id, but the next list-query build overwrites it.
     */
    public static void setRequestId(String reqId) {
        requestId = reqId;
    }

}
