/*
 * Handles every decoded ServerToClient message and drives the IM session. On activation it sends
 * CONNECT and creates the heartbeat timer. A type-1 reply starts periodic KEEP_ALIVE sends.
 * Type-104 notices trigger a message-list fetch, and type-102 lists are stored through
 * ChatDataHelper. Type-3 commands go to the command listener, and any other reply goes to the
 * one-shot listener held under its request ID.
 */
package com.braranor.android.lib.common.network.netty;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.log.AppLog2;
import com.norsabex.android.msky.lib_im.proto.IM;
import com.norsabex.android.msky.lib_im.proto.TCPWrapper;
import com.braranor.android.lib.common.storage.adapter.ChatDataHelper;

import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@ChannelHandler.Sharable
public class ClientProtocHandler extends SimpleChannelInboundHandler<TCPWrapper.ServerToClient> {
    /**
     * The timer is static so that NettyClient.disconnect can cancel it; channelActive replaces it
     * with a new Timer on each activation.
     */
    public static Timer heartbeat;
    static int counter = 0;
    private final int heartbeatInterval = 30 * 1000;
    /**
     * The first received message of any kind sends the all-messages query and sets this flag,
     * which then stays true for this handler's life.
     */
    private boolean isAllNewMsgGet = false;
    private String sessionId;
    private OnMessageNoticeListener onMessageNoticeListener;
    private ArrayMap<String, OnReceiveListener> receiveListenerHolder;
    private OnCommandPushListener onCommandPushListener;
    /**
     * Each exception increments this and each received message resets it to 0. After three
     * exceptions with no message between them, channelInactive stops reconnecting.
     */
    private static int reconnectCount = 0;

    public ClientProtocHandler() {
        receiveListenerHolder = new ArrayMap<String, OnReceiveListener>();
    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) {
        counter = 0;
        TCPWrapper.ClientToServer request = IMChannelAction.CONNECT.act();

        AppLog2.debug(NettyConstants.TAG, "---- channel active! ----");
        AppLog2.debug(NettyConstants.TAG, "---- c2s message ----\n" + request.toString());
        ctx.writeAndFlush(request);

        heartbeat = new Timer();
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) {
        AppLog2.debug(NettyConstants.TAG, "---- channel inactive! ----");

        // 重连
        if (AppSession.user.getId() != 0 && !TextUtils.isEmpty(AppSession.getAccount()) && reconnectCount < 3) {
            // Reconnects only for a logged-in user, using the same check that NettyClient.connect
            // applies.
            NettyClient.getInstance().reconnectSync(AppSession.getContext());
        }
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
        AppLog2.debug(NettyConstants.TAG, "---- channel exception! ----");
        reconnectCount++;
        cause.printStackTrace();
        ctx.close();
    }

    @Override
    protected void channelRead0(ChannelHandlerContext ctx, TCPWrapper.ServerToClient response) throws Exception {
        AppLog2.debug(NettyConstants.TAG, "--------- receiving [" + (++counter) + "] : ");
        AppLog2.debug(NettyConstants.TAG, "---- s2c message ----\n" + response.toString());

        reconnectCount = 0;

        if (!isAllNewMsgGet) {
            ctx.writeAndFlush(ChatAction.getAllMsg());
            isAllNewMsgGet = true;
        }

        //心跳包发送-应声响应
        if (response.getChannelType() == 1) { // 连接成功

            if (response.getExtraMap().get("keepalive") != null) {
                // The server gives keepalive in seconds: "20" becomes 20000 ms for both the first
                // delay and the period. Without it the 30-second default applies.
                int interval = Integer.parseInt(response.getExtraMap().get("keepalive")) * 1000;
                heartbeat.schedule(new HeartbeatTask(ctx), interval, interval);
            } else {
                heartbeat.schedule(new HeartbeatTask(ctx), heartbeatInterval, heartbeatInterval); // do actual job : heartbeat
            }

        } else if (response.getChannelType() == 104) { // 新消息提醒
            IM.Notice notice = IM.Notice.parseFrom(response.getBodyContent());
            switch (notice.getNoticeType()){
                case 1:
                    // The notice content is used as the session ID, and the reply to this request
                    // arrives on channel 102.
                    ctx.writeAndFlush(ChatAction.getMsgList(notice.getNoticeContent()));
                    break;
            }
        } else if (response.getChannelType() == 102) { // 消息列表

            IM.IMMsgList msgList = IM.IMMsgList.parseFrom(response.getBodyContent());

            if (msgList != null) { // 对返回的消息列表进行判空处理
                List<IM.MsgEntity> msgEntityList = msgList.getMsgListList();
                if (msgEntityList != null && !msgEntityList.isEmpty()) {
                    AppLog2.debug(NettyConstants.TAG, "---- \u65b0\u6d88\u606f ----\uff1a \n" + msgEntityList.toString());

                    for (IM.MsgEntity msgEntity : msgEntityList) {
                        // Each entity is stored with the reply's request ID, and its session is
                        // then inserted or updated.
                        ChatDataHelper.getInstance().insertReceivedMsg(msgEntity, response.getRequestID());
                        ChatDataHelper.getInstance().insertOrUpdateSession(msgEntity);
                    }
                }

                // Only single-session replies (query type 0) for the session set through
                // setMsgNoticeReceiver reach the listener; all-message replies are stored
                // silently.
                if (msgList.getQueryType() == 0 && !TextUtils.isEmpty(sessionId) && sessionId.equals(msgList.getSession().getSessionID())) {
                    onMessageNoticeListener.handleNotice(msgEntityList);
                }
            }
        } else if (response.getChannelType() == 3) { // 指令推送

            if (response.getCode() == 0 && response.getBodyContent() != null) {
                IM.Notice notice = IM.Notice.parseFrom(response.getBodyContent());

                if (notice != null && onCommandPushListener != null) {
                    onCommandPushListener.onReceiveCommand(notice.getNoticeType(), notice.getNoticeContent(),
                            notice.getExtraMap());
                }
            }
        } else { // 其他消息
            if (receiveListenerHolder.containsKey(response.getRequestID())) {
                // remove makes each held listener fire at most once. Replies without a held ID are
                // dropped.
                OnReceiveListener curListener = receiveListenerHolder.remove(response.getRequestID());
                if (curListener != null) {
                    curListener.handleReceive(response);
                }
            }
        }
    }

    public void holdListener(TCPWrapper.ClientToServer request, OnReceiveListener onReceiveListener) {
        // Listeners are keyed by request ID, so a later request with the same ID replaces the
        // earlier listener.
        receiveListenerHolder.put(request.getRequestID(), onReceiveListener);
    }

    public void setMsgNoticeReceiver(String sessionId, OnMessageNoticeListener onMessageNoticeListener) {
        this.sessionId = sessionId;
        this.onMessageNoticeListener = onMessageNoticeListener;
    }

    public void setOnCommandPushListener(OnCommandPushListener onCommandPushListener) {
        this.onCommandPushListener = onCommandPushListener;
    }

    private class HeartbeatTask extends TimerTask {
        ChannelHandlerContext ctx;

        public HeartbeatTask(ChannelHandlerContext ctx) {
            this.ctx = ctx;
        }

        @Override
        public void run() {
            AppLog2.debug(NettyConstants.TAG, "---- heartbeat start ----");
            TCPWrapper.ClientToServer request = IMChannelAction.KEEP_ALIVE.act();
            ctx.writeAndFlush(request);
        }
    }
}
