/*
 * Keeps one TCP client connection to the chat server over Netty. connect builds a Bootstrap, or
 * clones the existing one, and starts an asynchronous connect. ConnectListener then either stores
 * the new channel or schedules another attempt from a growing delay table. Outbound requests go
 * through send, which registers a reply callback by request id and writes the message. When the
 * channel is down, send waits briefly for a reconnect and otherwise reports failure with code -1.
 * The channel, bootstrap, SSL context and reconnect counter are shared by caller threads and Netty
 * event-loop threads, and connect does nothing until a user id is known.
 */
package com.norsabex.android.msky.lib_im.netty;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.norsabex.android.msky.lib_im.entity.MessageEntity;
import com.norsabex.android.msky.lib_im.entity.chat.IMessage;
import com.norsabex.android.msky.lib_im.proto.IMParser;
import com.norsabex.android.msky.lib_im.proto.TCPWrapper;
import com.norsabex.android.msky.lib_im.util.ChatUtil;
import com.norsabex.android.msky.lib_im.util.RandomUtil;
import com.norsabex.android.msky.lib_im.util.SystemInfo;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.msky.lib_xlog.XlogUtil;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoop;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioSocketChannel;

import java.io.InputStream;
import java.security.KeyStore;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class ConnectionManager {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly constructed
     * manager.
     */
    private volatile static ConnectionManager instance = null;

    private Bootstrap bootstrap;
    /**
     * Assigned only by ConnectListener after a connect completes, and set to null by disconnect
     * and closeIfInactive, so every reader checks it for null first.
     */
    private Channel channel;
    private EventLoopGroup eventLoopGroup;
    /**
     * Created once, on the first non-clone configureBootstrap. Cloned bootstraps copy this same
     * initializer, so the listener and callback setters below keep reaching the handler it
     * exposes.
     */
    private ClientChannelInitializer clientHandler;
    private SSLContext sslContext;
    /**
     * Index into reconnectDelays used by ConnectListener. It rises with each failed connect, and
     * it is reset by a successful one, by send when there is no channel, and by reset.
     */
    private int reconnectCount = 0;
    private Set<TCPWrapper.ClientToServer> pendingMessages;
    /**
     * Written from ImChannelHandler's event-loop callbacks on activation and deactivation, hence
     * volatile.
     */
    private volatile boolean paused = false;

    public void setPaused(boolean isPaused) {
        this.paused = isPaused;
    }

    /**
     * Backoff per failed attempt, in milliseconds. The first five attempts wait 0, then the waits
     * are 10 s, 30 s, 90 s, 270 s, 800 s, 40 min and 60 min. Twelve entries in all.
     */
    private final long[] reconnectDelays = new long[]{0, 0, 0, 0, 0, 10 * 1000l, 30 * 1000l, 90 * 1000l, 4 * 60 * 1000l + 30 * 1000l, 13 * 60 * 1000l + 20 * 1000l, 40 * 60 * 1000l, 60 * 60 * 1000l};

    {
        // An optional comma-separated millisecond list stored in MMKV replaces the table from the
        // start. For example, "0,5000" changes only the first two entries, and extra values beyond
        // twelve are ignored.
        String schema = MMKVWrapper.getMultiInstance().getString(
                "reconnectTimeSetting", "");
        if (!TextUtils.isEmpty(schema)) {
            try {
                String[] arr = schema.split(",");
                for (int i = 0; i < Math.min(arr.length, reconnectDelays.length); i++) {
                    // A non-numeric entry throws here. Entries before it keep their new values and
                    // the rest keep the defaults, so "0,5000,x" sets only entries 0 and 1.
                    reconnectDelays[i] = Long.valueOf(arr[i]);
                }
            } catch (Exception e2) {
                XlogUtil.logError("NettyLog", "", e2);
            }
        }
    }

    /**
     * One NIO event loop group serves every connection attempt for the life of the singleton.
     */
    private ConnectionManager() {
        eventLoopGroup = new NioEventLoopGroup();
        pendingMessages = new HashSet<>();
    }

    public static ConnectionManager getInstance() {
        if (instance == null) {
            synchronized (ConnectionManager.class) {
                if (instance == null) {
                    instance = new ConnectionManager();
                }
            }
        }
        return instance;
    }

    /**
     * Used with clone false only for the first connection, which attaches the handler chain. Later
     * calls clone the configured bootstrap onto the group, so a handler is never added twice.
     * Either way a connect is started, and a null bootstrap is returned without connecting.
     */
    public Bootstrap configureBootstrap(Bootstrap b, EventLoopGroup g, boolean clone) {
        if (b != null) {
            if (clone) {
                b = b.clone(g);
            } else {
                clientHandler = new ClientChannelInitializer(this, sslContext);
                b.group(g)
                        .channel(NioSocketChannel.class)
                        .option(ChannelOption.SO_KEEPALIVE, true)
                        .handler(clientHandler);
            }
            // The connect is asynchronous. The channel field stays unchanged until ConnectListener
            // sees the future complete.
            b.connect(NettyConfig.host, NettyConfig.port).addListener(new ConnectListener());
        }
        return b;
    }

    /**
     * Builds the TLS context once. It trusts the certificates in the BKS keystore bundled as an
     * app asset and presents no client key, since the key managers are null.
     */
    private void initSslContext(Context context) {
        try {
            if (sslContext == null) {
                XlogUtil.log("NettyLog", "---- init ssl context start ---");
                KeyStore keyStore = KeyStore.getInstance("BKS");
                InputStream caInput = context.getAssets().open(NettyConfig.keystoreFile);
                keyStore.load(caInput, "123456".toCharArray());
                TrustManagerFactory tmf = TrustManagerFactory.getInstance("X509");
                tmf.init(keyStore);
                sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, tmf.getTrustManagers(), null);
                XlogUtil.log("NettyLog", "---- init ssl context done---");
            }
        } catch (Exception e) {
            // On failure sslContext stays null, so the next connect tries again.
            e.printStackTrace();
        }
    }

    public void startConnection(Context context) {
        connect(context);
    }

    /**
     * Synchronized so that concurrent callers, such as send, the dispatch commands and the
     * scheduled reconnects, do not start overlapping connects.
     */
    public synchronized void connect(Context context) {
        try {
            if (channel != null && channel.isActive()) {
                XlogUtil.log("NettyLog", "---- channel already active ----");
                return;
            }
            // A user id of 0 means no signed-in user, so no connection is opened.
            if (SystemInfo.getUserId() == 0) {
                XlogUtil.log("NettyLog", "---- no user info ----");
                return;//必须在获取用户id后再创建连接
            }
            // This must run before configureBootstrap, because the initializer created there takes
            // the SSL context.
            initSslContext(context);
            XlogUtil.log("NettyLog", "---- connect channel start ----");

            if (bootstrap == null) {
                bootstrap = new Bootstrap();
                XlogUtil.log("NettyLog", "---- connect bootstrap is null create new one ----");
                configureBootstrap(bootstrap, eventLoopGroup, false);
            } else {
                XlogUtil.log("NettyLog", "---- connect bootstrap not null reuse it ----");
                configureBootstrap(bootstrap, eventLoopGroup, true);
            }
        } catch (Exception e) {
            // Failures are only logged; the "done" line below is still written.
            XlogUtil.logError("NettyLog", "", e);
        }
        XlogUtil.log("NettyLog", "---- connect channel done ----");
    }


    /**
     * Private text and received CKI text both use the one-to-one request. Every other message type
     * is sent as a group message.
     */
    public void sendMessage(String sessionId, String msgId, MessageEntity message, ReceiveCallback function) {
        TCPWrapper.ClientToServer msg;

        if (message.getType() == IMessage.MessageType.RECEIVE_CKI_TEXT.ordinal()) {
            msg = ChatRequestFactory.buildSendMsg(sessionId, msgId, message.getRequestId());
        } else if (message.getType() == IMessage.MessageType.SEND_TEXT.ordinal()) {
            msg = ChatRequestFactory.buildSendMsg(sessionId, msgId, message.getRequestId());
        } else {//else群消息
            msg = ChatRequestFactory.buildSendGroupMsg(sessionId, msgId, message.getRequestId());
        }
        send(msg, function);
    }

    /**
     * Sends only when a channel exists and a session id is set. Otherwise the callback gets an
     * immediate code -1 reply, the backoff counter is reset and a reconnect is started.
     */
    public void send(TCPWrapper.ClientToServer msg, ReceiveCallback function) {
        try {
            if (channel != null && !TextUtils.isEmpty(SystemInfo.getSid())) {
                // An inactive or non-writable channel keeps the message in pendingMessages and
                // triggers a reconnect through the channel's event loop.
                if (!channel.isWritable() || !channel.isActive()) {
                    pendingMessages.add(msg);
                    XlogUtil.logWarn("NettyLog", "netty: channel is not Writable");
                    // schedule a runnable to reconnect immediately
                    channel.eventLoop().schedule(new Runnable() {
                        @Override
                        public void run() {
                            XlogUtil.log("NettyLog", "---- netty reconnect in 1 millisecond " + "----");
                            ConnectionManager.getInstance().reconnect(SystemInfo.getContext());
                        }
                    }, 1, TimeUnit.MILLISECONDS);
                    // try to wait for a little while as we may have to reconnect
                    for (int i = 0; i < 20; i++) {
                        if (channel == null || !channel.isWritable() || !channel.isActive())
                            SystemClock.sleep(50);
                    }

                    // If the channel is still unusable after the wait, the caller gets a code -1
                    // reply instead of a write.
                    if (channel == null || !channel.isWritable() || !channel.isActive()) {
                        function.handleReceive(TCPWrapper.ServerToClient.newBuilder().setCode(-1).build());
                        return;
                    }
                }

                // The callback is registered before the write, so a fast reply can already be
                // matched by its request id.
                if (clientHandler != null && clientHandler.getConnectionHandler() != null) {
                    clientHandler.getConnectionHandler().registerCallback(msg, function);
                }
                channel.writeAndFlush(msg);
            } else {
                XlogUtil.logWarn("NettyLog", "netty: channel is null");
                function.handleReceive(TCPWrapper.ServerToClient.newBuilder().setCode(-1).build());
                adjustReconnectCount(false);
                connectIfDisconnected(SystemInfo.getContext());
            }
        } catch (Exception e) {
            XlogUtil.logError("NettyLog", "", e);
        }
    }

    public void setNoticeListener(String userId, NoticeListener noticeListener) {
        if (clientHandler != null && clientHandler.getConnectionHandler() != null) {
            clientHandler.getConnectionHandler().setNoticeListener(noticeListener);
        }
    }

    public void setCommandListener(CommandListener commandListener) {
        if (clientHandler != null && clientHandler.getConnectionHandler() != null) {
            clientHandler.getConnectionHandler().setCommandListener(commandListener);
        }
    }

    public void clearCommandListener() {
        if (clientHandler != null && clientHandler.getConnectionHandler() != null) {
            clientHandler.getConnectionHandler().setCommandListener(null);
        }
    }

    /**
     * Closing the channel also cancels ImChannelHandler's shared heartbeat timer and task. They
     * are nulled because a cancelled Timer cannot take new tasks, and channelActive makes a fresh
     * one when timer is null.
     */
    public void disconnect() {
        if (channel != null) {
            XlogUtil.log("NettyLog", "---- channel disconnect ----" + channel.id().asLongText());
            channel.close();
            channel = null;
            if (ImChannelHandler.timer != null) {
                ImChannelHandler.timer.cancel();
                ImChannelHandler.timer = null;
            }
            if (ImChannelHandler.heartbeatTask != null) {
                ImChannelHandler.heartbeatTask.cancel();
                ImChannelHandler.heartbeatTask = null;
            }
        }
    }

    /**
     * close inactive channel
     *
     * @return true if there is no active channel (an inactive one is closed by the method)
     */
    public boolean closeIfInactive() {
        boolean close = true;
        if (channel != null) {
            XlogUtil.log("NettyLog", "---- channel disconnect ----" + channel.id().asLongText());
            // An active channel is left open and false is returned, so the callers skip
            // connecting.
            if (channel.isActive()) {
                close = false;
            } else {
                channel.close();
                channel = null;
            }
        }
        return close;
    }

    public boolean isConnected() {
        return channel != null && channel.isActive();
    }

    /**
     * Connects only when closeIfInactive reports no usable channel, which it also reports for a
     * null channel.
     */
    public void connectIfDisconnected(Context context) {
        if (closeIfInactive()) {
            startConnection(context);
        }
    }

    /**
     * Same check as connectIfDisconnected. Used by the scheduled reconnects here and in
     * ImChannelHandler.
     */
    public void reconnect(Context context) {
        if (closeIfInactive()) {
            connect(context);
        }
    }

    /** The context the older message service (org.elderen.client.MessageService) handed in. */
    private Context serviceContext;
    private volatile boolean networkAvailable = true;
    private volatile int state;

    /**
     * Stores the application context, not the caller's own, for the dispatch and heartbeat paths
     * below.
     */
    public static ConnectionManager getInstance(Context context) {
        ConnectionManager manager = getInstance();
        manager.serviceContext = context.getApplicationContext();
        return manager;
    }

    /**
     * Falls back to the global context when no service context was given.
     */
    private Context serviceContext() {
        return serviceContext != null ? serviceContext : SystemInfo.getContext();
    }

    /**
     * The older message service's commands: 1 disconnects, 3 connects when there is no active
     * channel, 7 signs in again (closes the channel and connects anew). 3 and 7 wait while the
     * network is down.
     */
    public void dispatch(int command) {
        if (command == 1) {
            disconnect();
        } else if (command == 3) {
            if (networkAvailable) {
                connectIfDisconnected(serviceContext());
            }
        } else if (command == 7) {
            disconnect();
            if (networkAvailable) {
                connect(serviceContext());
            }
        }
    }

    /** Sends a keep-alive on the active channel, or connects again when there is none. */
    public void heartbeat() {
        // Read once into a local, so a concurrent disconnect that nulls the field cannot break the
        // check-then-write.
        Channel current = channel;
        if (current != null && current.isActive()) {
            current.writeAndFlush(IMChannelAction.KEEP_ALIVE.act());
        } else if (networkAvailable) {
            connectIfDisconnected(serviceContext());
        }
    }

    /** The service's connection state (1 once the network came up). */
    public void setState(int state) {
        this.state = state;
    }

    public void setNetworkAvailable(boolean available) {
        networkAvailable = available;
    }

    /** Starts the reconnect backoff from its first step again. */
    public void reset() {
        adjustReconnectCount(false);
    }

    /**
     * Sends the login request with its body replaced by a user-info entity. Nothing is sent
     * without a channel or when the token is empty.
     */
    public void sendUserInfo(long userId, String token) {
        if (channel != null && !TextUtils.isEmpty(token)) {
            TCPWrapper.ClientToServer build = buildLoginRequest(userId, token);
            TCPWrapper.ClientToServer.Builder clientToServer = TCPWrapper.ClientToServer.newBuilder(build);
            // The builder copy keeps the login fields and overwrites only the body bytes.
            clientToServer.setBodyContent(IMParser.Sample.userInfoEntity(clientToServer.getUserID(), 0).toByteString());
            channel.writeAndFlush(clientToServer.build());
        } else {
            XlogUtil.logWarn("NettyLog", "netty: channel is null");
        }
    }

    /**
     * Channel type 4 login with user id, client id, token, a fresh request id and the client
     * version in the "rcver" extra.
     */
    private TCPWrapper.ClientToServer buildLoginRequest(long userId, String token) {
        return TCPWrapper.ClientToServer.newBuilder()
                .setUserID(String.valueOf(userId))
                .setChannelType(4)
                .setClientID(String.valueOf(SystemInfo.getClientId()))
                .setToken(token)
                .setRequestID(IMParser.Sample.rID())
                .putExtra("rcver", SystemInfo.getVersion()).build();
    }

    /**
     * Synchronized, because failed connects and the send path can touch the counter from different
     * threads.
     */
    private synchronized void adjustReconnectCount(boolean increase) {
        if (increase) {
            reconnectCount++;
        } else {
            reconnectCount = 0;
        }
    }

    /**
     * Inner class, so it reads and writes the manager's counter, delay table and channel.
     */
    public class ConnectListener implements ChannelFutureListener {

        @Override
        public void operationComplete(ChannelFuture future) throws Exception {
            handleConnectResult(future);
        }

        public void handleConnectResult(ChannelFuture future) throws Exception {
            // Only a failed attempt with reconnects enabled is retried. Disabling reconnects sends
            // even failures to the else branch.
            if (!future.isSuccess() && ChatUtil.isReconnectEnabled()) {
                EventLoop loop = future.channel().eventLoop();
                long delay = 0l;
                if (reconnectCount < reconnectDelays.length) {
                    // The delay is the table entry plus jitter from RandomUtil.randomInt(10,
                    // 1000). For example, at count 6 the default table gives 30000 ms plus the
                    // jitter.
                    delay = reconnectDelays[reconnectCount] + RandomUtil.randomInt(10, 1000);
                } else {
                    // Past the end of the table, the last entry is used with no jitter, by default
                    // 60 minutes.
                    delay = reconnectDelays[reconnectDelays.length - 1];
                }
                adjustReconnectCount(true);
                final long scheduledDelay = delay;
                // The retry runs on the failed channel's event loop and calls connect, which again
                // checks for an active channel and a user id.
                loop.schedule(new Runnable() {
                    @Override
                    public void run() {
                        XlogUtil.log("NettyLog", "---- netty reconnect in " + scheduledDelay + " millisecond " + " reconnectCount is " + reconnectCount + "----");
                        connect(SystemInfo.getContext());
                    }
                }, delay, TimeUnit.MILLISECONDS);
            } else {
                // On success the channel is stored. For a failure with reconnects disabled, the
                // stored channel is inactive and closeIfInactive closes it later.
                reconnectCount = 0;
                if (future.channel() == null && ChatUtil.isReconnectEnabled()) {
                    connectIfDisconnected(SystemInfo.getContext());
                } else
                    channel = future.channel();
            }

        }
    }

}
