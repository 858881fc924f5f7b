/*
 * Handles every server-to-client frame on the chat channel and sends the client's follow-up
 * requests. On activation it sends the connect request and makes sure a heartbeat timer exists.
 * The first accepted frame triggers a message-list query, and a type 1 frame starts the periodic
 * keep-alive. Other frames are routed by channel type: server notices, room updates, paged message
 * lists saved to the local store, and logout. Replies to earlier requests are matched by request
 * id to callbacks registered through ConnectionManager.send. When the channel goes inactive, it
 * schedules a reconnect with a backoff table like ConnectionManager's but with its own static
 * counter.
 */
package com.norsabex.android.msky.lib_im.netty;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.norsabex.android.msky.lib_im.database.ChatDataHelper;
import com.norsabex.android.msky.lib_im.proto.IM;
import com.norsabex.android.msky.lib_im.proto.TCPWrapper;
import com.braranor.android.lib.common.s2c.S2cGetOneUserInfo;
import com.norsabex.android.msky.lib_im.util.ChatApi2;
import com.norsabex.android.msky.lib_im.util.ChatUtil;
import com.norsabex.android.msky.lib_im.util.RandomUtil;
import com.norsabex.android.msky.lib_im.util.SystemInfo;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.msky.lib_xlog.XlogUtil;
import com.norsabex.android.umehttp.ResultCallback;

import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * Marked sharable, so one instance may sit in several pipelines. Its per-instance fields, such as
 * initSent and the pending maps, are then shared by all of them.
 */
@ChannelHandler.Sharable
public class ImChannelHandler extends SimpleChannelInboundHandler<TCPWrapper.ServerToClient> {

    private ConnectionManager connection;
    /**
     * 按照channel 的 requestId 保存在这里，用于响应消息的分发处理
     */
    private ArrayMap<String, ReceiveCallback> pendingCallbacks;
    private CommandListener commandListener;
    private NoticeListener noticeListener;
    //存储暂时无法显示的消息，等到noticeListener设置完成后，重新handle这些消息
    private List<IM.MsgEntity> pendingNotices;

    public ImChannelHandler(ConnectionManager c) {
        connection = c;
        pendingCallbacks = new ArrayMap<>();
    }

    public void setNoticeListener(NoticeListener noticeListener) {
        this.noticeListener = noticeListener;
    }

    public void registerCallback(TCPWrapper.ClientToServer msg, ReceiveCallback callback) {
        pendingCallbacks.put(msg.getRequestID(), callback);
    }

    public void setCommandListener(CommandListener commandListener) {
        this.commandListener = commandListener;
    }

    /**
     * Static so ConnectionManager.disconnect can cancel it. channelActive recreates it after
     * disconnect sets it to null.
     */
    public static Timer timer;
    private final int defaultKeepAliveMs = 30 * 1000;
    /**
     * Holds the most recently scheduled keep-alive task, also cancelled by
     * ConnectionManager.disconnect.
     */
    public static HeartbeatTask heartbeatTask;
    /**
     * Count of frames received, used only in the log line. It is reset to 0 on each activation.
     */
    static int i = 0;
    /**
     * Ensures the initial message-list query is sent once per connection. channelInactive sets it
     * back to false.
     */
    private boolean initSent = false;
    /**
     * The same default millisecond schedule as ConnectionManager, overridden by the same MMKV
     * setting below.
     */
    private final long[] reconnectDelays = new long[]{0, 0, 0, 0, 0, 10 * 1000l, 30 * 1000l, 90 * 1000l, 4 * 60 * 1000l + 30 * 1000l, 13 * 60 * 1000l + 20 * 1000l, 40 * 60 * 1000l, 60 * 60 * 1000l};
    /**
     * Reset when the channel activates or a frame arrives, and raised on each inactive event and
     * each exception.
     */
    public static int reconnectCount = 0;
    /**
     * Cumulative and logged only. Nothing in this class resets it.
     */
    public static int exceptionCount = 0;

    {
        String schema = MMKVWrapper.getMultiInstance().getString(
                "reconnectTimeSetting", "");
        if (!TextUtils.isEmpty(schema)) {
            try {
                String[] arr = schema.split(",");
                for (int i = 0; i < Math.min(arr.length, reconnectDelays.length); i++) {
                    // As in ConnectionManager, a non-numeric entry stops the override at that
                    // index and later entries keep their defaults.
                    reconnectDelays[i] = Long.valueOf(arr[i]);
                }
            } catch (Exception e2) {
                XlogUtil.logError("NettyLog", "error", e2);
            }
        }
    }

    /**
     * Runs on the Timer thread and writes a keep-alive through the captured context only while the
     * manager reports a connected channel.
     */
    public class HeartbeatTask extends TimerTask {
        ChannelHandlerContext c;

        public HeartbeatTask(ChannelHandlerContext ctx) {
            c = ctx;
        }

        @Override
        public void run() {
            if (ConnectionManager.getInstance().isConnected()) {
                XlogUtil.log("NettyLog", "---- heartbeat start ----");
                TCPWrapper.ClientToServer msg = IMChannelAction.KEEP_ALIVE.act();
                c.writeAndFlush(msg);
            }
        }
    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) {
        // The connect request goes out first. The timer exists from here on, but keep-alives start
        // only once a type 1 frame arrives.
        ConnectionManager.getInstance().setPaused(false);
        i = 0;
        reconnectCount = 0;
        TCPWrapper.ClientToServer msg = IMChannelAction.CONNECT.act();
        XlogUtil.log("NettyLog", "---- channel active! ----" + ctx.channel().id().asLongText());
        XlogUtil.log("NettyLog", "---- c2s message ----\n" + msg.toString());
        ctx.writeAndFlush(msg);

        if (timer == null) {
            timer = new Timer();
        }
    }

    @Override
    public void channelInactive(final ChannelHandlerContext ctx) throws Exception {
        // The user-id and session-id checks below stop reconnects after sign-out, and the enable
        // flag stops them after a server type-2 notice.
        ConnectionManager.getInstance().setPaused(true);
        initSent = false;
        XlogUtil.log("NettyLog", "---- channel inactive! ----" + ctx.channel().id().asLongText());
        // 当用户未登录或者未获取到token前，停止重连
        if (SystemInfo.getUserId() == 0 || TextUtils.isEmpty(SystemInfo.getSid())) return;
        // 重连被禁用时不主动重连
        if (!ChatUtil.isReconnectEnabled()) return;
        long delay = 0l;
        if (reconnectCount < reconnectDelays.length) {
            // Delay as in ConnectListener. For example, the sixth consecutive inactive event
            // (count 5) waits 10000 ms plus jitter.
            delay = reconnectDelays[reconnectCount] + RandomUtil.randomInt(10, 1000);
        } else {
            delay = reconnectDelays[reconnectDelays.length - 1];
        }
        reconnectCount++;
        final long scheduledDelay = delay;
        ctx.channel().eventLoop().schedule(new Runnable() {
            @Override
            public void run() {
                // Checked again when the timer fires, so a channel that has become active by then
                // is not reconnected.
                if (ctx.channel() == null || !ctx.channel().isActive()) {
                    XlogUtil.log("NettyLog", "---- netty cph reconnect in " + scheduledDelay + " millisecond " + " reconnectCount is " + reconnectCount + "----");
                    ConnectionManager.getInstance().reconnect(SystemInfo.getContext());
                }
            }
        }, delay, TimeUnit.MILLISECONDS);

    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
        XlogUtil.log("NettyLog", "---- channel exception! ----");
        XlogUtil.logError("NettyLog", "", cause);
        reconnectCount++;
        exceptionCount++;
        XlogUtil.log("NettyLog", "---- current reconnect count: " + reconnectCount);
        XlogUtil.log("NettyLog", "---- current exception count: " + exceptionCount);
        // Closing leads to channelInactive, which schedules the reconnect.
        ctx.close();
    }

    @Override
    protected void channelRead0(ChannelHandlerContext ctx, TCPWrapper.ServerToClient msg) throws Exception {
        XlogUtil.log("NettyLog", "--------- receiving [" + (++i) + "] : ");
        XlogUtil.log("NettyLog", "---- s2c message ----\n" + msg.toString());
        reconnectCount = 0;
        // Type 103 replies resolve their callback here and still go on through the code below.
        if (msg.getChannelType() == 103) {
            if (pendingCallbacks.containsKey(msg.getRequestID())) {
                ReceiveCallback c = pendingCallbacks.remove(msg.getRequestID());
                if (c != null) c.handleReceive(msg);
            }
        } else {
            // Any other frame with a non-zero code stops here, before the initial query and before
            // any callback match.
            if (msg.getCode() != 0) // with error code, do nothing
                return;
        }

        TCPWrapper.ClientToServer message;
        // The first accepted frame on a connection triggers one full message-list query.
        if (!initSent) {
            message = ChatRequestFactory.buildMsgListQuery();
            ctx.writeAndFlush(message);
            XlogUtil.log("NettyLog", "---- c2s message ----\n" + message.toString());
            initSent = true;
        }

        if (msg.getChannelType() == 1) {
            if (msg.getExtraMap().get("keepalive") != null) {
                // The server's keepalive value is in seconds, and it is used as both the first
                // delay and the period. For example, "45" gives 45000 ms, and a missing value
                // gives 30000 ms. A non-numeric value throws outside the try, reaching
                // exceptionCaught, which closes the channel.
                int keepAliveMs = Integer.parseInt(msg.getExtraMap().get("keepalive")) * 1000;
                try {
                    heartbeatTask = new HeartbeatTask(ctx);
                    // Timer.schedule throws on a null or cancelled timer. That case is caught, so
                    // no heartbeat is scheduled.
                    timer.schedule(heartbeatTask, keepAliveMs, keepAliveMs);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    heartbeatTask = new HeartbeatTask(ctx);
                    timer.schedule(heartbeatTask, defaultKeepAliveMs, defaultKeepAliveMs);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (msg.getChannelType() == 3) {
            if (msg.getCode() == 0 && msg.getBodyContent() != null) {
                IM.Notice notice = IM.Notice.parseFrom(msg.getBodyContent());
                if (notice != null) {
                    if (commandListener != null) {
                        // The notice's type, content and extras go to the command listener. The
                        // notice is dropped when none is set.
                        commandListener.onReceiveCommand(notice.getNoticeType(), notice.getNoticeContent(), notice.getExtraMap());
                    }
                }
            }
        } else if (msg.getChannelType() == 104) {
            IM.Notice notice = IM.Notice.parseFrom(msg.getBodyContent());
            switch (notice.getNoticeType()) {
                case 1:
                    // For notice type 1 the content is a session id, and a room message-list query
                    // is sent for it.
                    String sessionId = notice.getNoticeContent();
                    //房间消息的通知现在，请求获取消息列表接口。
                    XlogUtil.log("NettyLog", "---- c2s message ----\n" + ChatRequestFactory.buildRoomMsgListQuery(sessionId).toString());
                    ctx.writeAndFlush(ChatRequestFactory.buildRoomMsgListQuery(sessionId));
                    break;
                case 2:
                    // 停止自动重连
                    ChatUtil.setReconnectEnabled(false);
                default:
                    break;
            }
        } else if (msg.getChannelType() == 102) { //channelType是102，是应答消息列表的协议，是请求消息列表的协议的返回
            IM.IMMsgList msgList = IM.IMMsgList.parseFrom(msg.getBodyContent());
            if (msgList != null) {
                String sessionId = "";
                int disturbStatus = 0;
                if (msgList.hasSession()) {
                    disturbStatus = msgList.getSession().getDisturbstatus();
                    String sessionTitle = msgList.getSession().getSessionTitle();
                    sessionId = msgList.getSession().getSessionID();
                    // The session row is saved from its last message unless refuseacceptstatus is
                    // 1.
                    if (msgList.getSession().getRefuseacceptstatus() != 1) {
                        ChatDataHelper.getInstance().saveSessionFromMessage(msgList.getSession().getLastMsg(), sessionTitle, msgList.getSession().getNickname());
                    }
                    XlogUtil.log("NettyConstants.TAG", "---- 新消息  LstMsg is " + msgList.getSession().getLastMsg().getContent() + "\n");
                }
                List<IM.MsgEntity> data = msgList.getMsgListList();
                int unread = 0;
                if (data != null && !data.isEmpty()) {
                    XlogUtil.log("NettyLog", "---- 新消息 " + data.size() + " 条----：" + " \n" + data.toString());
                    String myUserId = ChatDataHelper.getInstance().getCurrentUserId();
                    for (IM.MsgEntity e : data) {
                        // System messages (type 11) whose text resolves to empty are neither
                        // stored nor counted.
                        if (e.getMsgType() == 11 && TextUtils.isEmpty(ChatDataHelper.getInstance().getSystemMessageText(e.getContent()))) {
                            continue;
                        }
                        ChatDataHelper.getInstance().saveMessage(e, msg.getRequestID());
                        fetchUserInfo(e.getUserID());
                        // Unread counts messages from other users that are not system messages.
                        // For example, five messages, two of them mine and one a system message
                        // from someone else, add 2.
                        if (!myUserId.equals(e.getUserID()) && e.getMsgType() != 11) {
                            unread++;
                        }
                    }
                    if (unread > 0) {
                        ChatDataHelper.getInstance().addUnread(sessionId, unread);
                    }
                }
                // 保存当前会话的免打扰状态
                ChatDataHelper.getInstance().setNoDisturb(sessionId, disturbStatus);
                // 如果不是当前会话可以处理，不处理
                if (!TextUtils.isEmpty(sessionId) && sessionId.equals(msgList.getSession().getSessionID())) {
                    if (noticeListener != null) {// 处理由于新消息到达之前没有notice listener而缓存的notice消息
                        if (pendingNotices != null && pendingNotices.size() > 0) {
                            if (data != null) pendingNotices.addAll(data);
                            // A copy is handed over, so clearing the buffer next does not empty
                            // the list the listener received.
                            noticeListener.handleNotice(new ArrayList<>(pendingNotices));
                            pendingNotices.clear();
                        } else {
                            noticeListener.handleNotice(data);
                        }
                    } else {// 暂时保存消息，等待noticeListener初始化
                        if (pendingNotices == null) pendingNotices = new ArrayList<>();
                        if (data != null) pendingNotices.addAll(data);
                    }
                }
                // 拉取下一页数据
                if (msgList.getPullMsgListFinished() == 0) {
                    // has more messages
                    String cookie = msg.getExtraMap().get("cookie");
                    if (cookie != null) {
                        TCPWrapper.ClientToServer message2 = null;
                        // Query type 0 pages within the session. Other query types send an empty
                        // session id.
                        if (msgList.getQueryType() == 0) {
                            message2 = ChatRequestFactory.buildMsgListQueryWithCookie(cookie, sessionId, msgList.getQueryType());
                        } else {
                            message2 = ChatRequestFactory.buildMsgListQueryWithCookie(cookie, "", msgList.getQueryType());
                        }
                        ctx.writeAndFlush(message2);
                        XlogUtil.log("NettyLog", "---- c2s message ----\n" + message2.toString());
                        XlogUtil.log("NettyLog", "---- the cookie is ----\n" + cookie);
                    }
                }
            }
        } else if (msg.getChannelType() == 4) {
            XlogUtil.log("NettyLog", "---- logout ----");
            ConnectionManager.getInstance().disconnect();
        } else if (pendingCallbacks.containsKey(msg.getRequestID())) {
            ReceiveCallback c = pendingCallbacks.remove(msg.getRequestID());
            if (c != null) c.handleReceive(msg);
        }
    }

    /**
     * Requests a profile only for senders not yet stored locally. The request is asynchronous, and
     * the result is saved as head image, nickname, id and flight number.
     */
    private void fetchUserInfo(final String userId) {
        if (!ChatDataHelper.getInstance().hasUser(userId)) {
            ChatApi2.getOneUserInfo(SystemInfo.getContext(), userId, new ResultCallback(SystemInfo.getContext(), false) {
                @Override
                public void onRequestSuccess(Object t, boolean isCache) {
                    S2cGetOneUserInfo userInfo = (S2cGetOneUserInfo) t;
                    handleUserInfo(userInfo, isCache);
                }

                public void handleUserInfo(S2cGetOneUserInfo userInfo, boolean isCache) {
                    ChatDataHelper.getInstance().saveUser(userInfo.getHeadImgUrl(), userInfo.getNickName(), String.valueOf(userInfo.getUserId()), userInfo.getFlightNo());
                }

            });
        }
    }


}
