/*
 * Owns the single TLS connection to the IM server through a lazily created singleton. It holds the
 * channel, bootstrap, event loop group, the initializer with its shared handler, and an SSL
 * context built once from a bundled trust store. connect and asyncConnect open the channel,
 * disconnect tears it down along with the heartbeat, and send writes requests while registering
 * reply listeners. The listener setters do nothing until a first connect has created the
 * initializer.
 */
package com.braranor.android.lib.common.network.netty;

import android.content.Context;
import android.text.TextUtils;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.log.AppLog2;
import com.norsabex.android.msky.lib_im.proto.TCPWrapper;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioSocketChannel;

import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class NettyClient {

    /**
     * volatile is needed for the double-checked locking in getInstance, so a thread that sees a
     * non-null value also sees a fully built object.
     */
    private static volatile NettyClient INSTANCE = null;

    private Channel channel;
    private Bootstrap bootstrap;
    private EventLoopGroup group;
    private ClientChannelInitializer channelInitializer;
    private SSLContext clientSSLCtx;

    public static NettyClient getInstance() {
        if (INSTANCE == null) {
            synchronized (NettyClient.class) {
                if (INSTANCE == null) {
                    INSTANCE = new NettyClient();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * The context is built only while clientSSLCtx is null. On any failure the field stays null,
     * and connect gives up.
     */
    private void initSSLContext(Context context) {
        try {
            // init ssl context
            if (clientSSLCtx == null) {
                AppLog2.debug(NettyConstants.TAG, "---- init ssl context start ---");
                // The trust store is a BKS file read from the app's assets under
                // NettyConstants.keyPath. Its certificates alone decide which servers are trusted.
                KeyStore truststore = KeyStore.getInstance("BKS");
                truststore.load(context.getAssets().open(NettyConstants.keyPath), "123456".toCharArray());
                TrustManagerFactory tmf = TrustManagerFactory.getInstance("X509");
                tmf.init(truststore);
                clientSSLCtx = SSLContext.getInstance("TLS");
                // No key managers are given, so no client certificate is offered, and the default
                // random source is used.
                clientSSLCtx.init(null, tmf.getTrustManagers(), null);

                AppLog2.debug(NettyConstants.TAG, "---- init ssl context done---");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // create connect
    public void asyncConnect(final Context context) {
        // Runs the blocking connect on a new thread so that the caller does not wait for the
        // connection.
        new Thread(new Runnable() {
            @Override
            public void run() {
                connect(context);
            }
        }).start();
    }

    public synchronized void clearCommandPushListener() {
        if (channelInitializer != null) {
            channelInitializer.getMsgHandler().setOnCommandPushListener(null);
        }
    }

    public synchronized void connect(final Context context) {
        try {

            // A call made while the channel is active returns at once without opening another
            // channel.
            if (channel != null && channel.isActive()) {
                AppLog2.debug(NettyConstants.TAG, "---- channel already active ----");
                return;
            }

            // 需要登录后才连
            if (AppSession.user.getId() == 0 || TextUtils.isEmpty(AppSession.getAccount())) {
                AppLog2.debug(NettyConstants.TAG, "---- no user info ----");
                return;
            }

            initSSLContext(context);
            if (clientSSLCtx == null) {
                AppLog2.error(NettyConstants.TAG, "netty: ssl context is not available");
                return;
            }

            AppLog2.debug(NettyConstants.TAG, "---- connect channel start ----");
            // The bootstrap, group and initializer are built once and reused until disconnect
            // clears the bootstrap. A new initializer also brings a new handler with no listeners.
            if (bootstrap == null) {
                group = new NioEventLoopGroup();
                bootstrap = new Bootstrap();
                channelInitializer = new ClientChannelInitializer(clientSSLCtx);
                bootstrap.group(group)
                        .channel(NioSocketChannel.class)
                        .handler(channelInitializer);
            }

            // sync blocks until the connect attempt completes. A failure lands in the catch and
            // leaves channel as it was.
            channel = bootstrap.connect(NettyConstants.HOST, NettyConstants.PORT).sync().channel();

        } catch (Exception e) {
            e.printStackTrace();
        }
        AppLog2.debug(NettyConstants.TAG, "---- connect channel done ----");
    }

    public void disconnect() {
        if (channel != null) {
            AppLog2.debug(NettyConstants.TAG, "---- channel disconnect ----");
            try {
                channel.close().sync();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Clearing bootstrap makes the next connect build a fresh group and initializer.
            channel = null;
            bootstrap = null;
            if (group != null) {
                group.shutdownGracefully();
                group = null;
            }
            // The heartbeat timer is a static field of ClientProtocHandler, so it is cancelled
            // here.
            if (ClientProtocHandler.heartbeat != null) {
                ClientProtocHandler.heartbeat.cancel();
            }
        }
    }

    public boolean isChannelActive() {
        return channel != null && channel.isActive();
    }

    public void reconnect(Context context) {
        disconnect();
        asyncConnect(context);
    }

    public void reconnectSync(Context context) {
        disconnect();
        connect(context);
    }

    // send message to netty server
    public synchronized void send(TCPWrapper.ClientToServer request, OnReceiveListener receiveListener) {

        ChannelFuture future = null;

        // A request that fails any of these checks is logged and dropped, and its listener is
        // never held.
        if (channel == null) {
            AppLog2.error(NettyConstants.TAG, "netty: channel is null");
        } else if (!channel.isWritable()) {
            AppLog2.error(NettyConstants.TAG, "netty: channel is not Writable");
        } else if (!channel.isActive()) {
            AppLog2.error(NettyConstants.TAG, "netty: channel is not active!");
        } else {
            if (channelInitializer != null) {
                // The listener is held before the write, so a reply that arrives at once still
                // finds it.
                channelInitializer.getMsgHandler().holdListener(request, receiveListener);
            }

            if (channel != null) {
                AppLog2.debug(NettyConstants.TAG, "---- c2s message ----\n" + request.toString());
                future = channel.writeAndFlush(request);
            }

            if (future != null) {
                try {
                    // Waits for the write to finish while holding this object's lock, so connect
                    // and the listener setters wait too.
                    future.sync();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public synchronized void setMsgReceiver(String sessionId, OnMessageNoticeListener listener){
        if (channelInitializer != null) {
            channelInitializer.getMsgHandler().setMsgNoticeReceiver(sessionId, listener);
        }
    }

    public synchronized void setOnCommandPushListener(OnCommandPushListener listener) {
        if (channelInitializer != null) {
            channelInitializer.getMsgHandler().setOnCommandPushListener(listener);
        }
    }

    public void shutdown() {
        // Unlike disconnect, this leaves the channel, bootstrap and group fields set.
        if (group != null) {
            AppLog2.debug(NettyConstants.TAG, "---- shut down netty ----");
            group.shutdownGracefully();
        }
    }
}
