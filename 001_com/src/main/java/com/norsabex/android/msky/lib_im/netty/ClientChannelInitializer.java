/*
 * Sets up the pipeline of each new Netty socket channel for the IM connection. The pipeline has
 * optional TLS, length-prefixed framing, protobuf decoding into ServerToClient, and encoding for
 * outgoing messages. It ends with the ImChannelHandler that receives decoded messages. That
 * handler is created once in the constructor with the ConnectionManager, so every channel this
 * initializer sets up gets the same instance.
 */
package com.norsabex.android.msky.lib_im.netty;

import com.norsabex.android.msky.lib_im.proto.TCPWrapper;

import io.netty.channel.Channel;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelPipeline;
import io.netty.handler.codec.protobuf.ProtobufDecoder;
import io.netty.handler.ssl.SslHandler;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLParameters;

public class ClientChannelInitializer extends ChannelInitializer {

    private final SSLContext sslContext;

    private ImChannelHandler connectionHandler;

    private ConnectionManager listener;

    @Override
    protected void initChannel(Channel channel) throws Exception {
        // Casts the channel to SocketChannel; a channel of any other type fails here with
        // ClassCastException.
        initPipeline((io.netty.channel.socket.SocketChannel) channel);
    }

    public ClientChannelInitializer(ConnectionManager listener, SSLContext sslContext) {
        this.sslContext = sslContext;
        this.listener = listener;
        connectionHandler = new ImChannelHandler(listener);
    }

    public ImChannelHandler getConnectionHandler() {
        return connectionHandler;
    }

    protected void initPipeline(io.netty.channel.socket.SocketChannel ch) throws Exception {
        ChannelPipeline pipe = ch.pipeline();
        if (sslContext != null) {
            //以客户端模式建立SSL连接
            SSLEngine engine = sslContext.createSSLEngine(NettyConfig.host, NettyConfig.port);
            engine.setUseClientMode(true);
            SSLParameters sslParams = engine.getSSLParameters();
            sslParams.setEndpointIdentificationAlgorithm("HTTPS");
            engine.setSSLParameters(sslParams);
            pipe.addLast(new SslHandler(engine));
        }
        // Inbound data runs in add order: TLS decrypts, the frame decoder cuts whole frames by
        // length prefix, then protobuf parses each frame. Outbound data runs in reverse, so
        // protobuf encoding happens before the length prefix is added.
        pipe.addLast(new LengthPrefixFrameDecoder());
        pipe.addLast(new ProtobufDecoder(TCPWrapper.ServerToClient.getDefaultInstance()));

        pipe.addLast(new LengthPrefixFrameEncoder());
        pipe.addLast(new io.netty.handler.codec.protobuf.ProtobufEncoder());

        pipe.addLast(connectionHandler);
    }

}
