/*
 * Builds each new client channel's pipeline: optional TLS, then 4-byte length framing and protobuf
 * coding, ending in one ClientProtocHandler. That handler is shared by every channel this
 * initializer builds, and NettyClient reaches it through getMsgHandler to register listeners.
 */
package com.braranor.android.lib.common.network.netty;

import com.norsabex.android.msky.lib_im.proto.TCPWrapper;

import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.socket.SocketChannel;
import io.netty.handler.codec.protobuf.ProtobufDecoder;
import io.netty.handler.codec.protobuf.ProtobufEncoder;
import io.netty.handler.ssl.SslHandler;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLParameters;

public class ClientChannelInitializer extends ChannelInitializer<SocketChannel> {
    private final SSLContext sslContext;
    private ClientProtocHandler msgHandler;

    public ClientChannelInitializer(SSLContext sslContext) {
        this.sslContext = sslContext;
        msgHandler = new ClientProtocHandler();
    }

    public ClientProtocHandler getMsgHandler() {
        return msgHandler;
    }

    @Override
    protected void initChannel(SocketChannel ch) {
        ChannelPipeline pipeline = ch.pipeline();
        // With a null SSLContext the pipeline carries plain text.
        if (sslContext != null) {
            SSLEngine sslEngine = sslContext.createSSLEngine(NettyConstants.HOST, NettyConstants.PORT);
            sslEngine.setUseClientMode(true);
            SSLParameters sslParams = sslEngine.getSSLParameters();
            // The "HTTPS" setting makes the engine check the server certificate against
            // NettyConstants.HOST.
            sslParams.setEndpointIdentificationAlgorithm("HTTPS");
            sslEngine.setSSLParameters(sslParams);
            pipeline.addLast(new SslHandler(sslEngine));
        }

        // Inbound bytes go through the frame decoder and then ProtobufDecoder. Outbound messages
        // go through ProtobufEncoder and then the prepender, so each write reaches SslHandler as
        // one length-prefixed frame.
        pipeline.addLast(new Protobuf4ByteFrameDecoder());
        pipeline.addLast(new ProtobufDecoder(TCPWrapper.ServerToClient.getDefaultInstance()));
        pipeline.addLast(new Protobuf4ByteLengthFieldPrepender());
        pipeline.addLast(new ProtobufEncoder());
        pipeline.addLast(msgHandler);
    }
}
