/*
 * Frames each outgoing buffer as a 4-byte big-endian length followed by its readable bytes, so a
 * 10-byte message becomes 14 bytes. It keeps no state, so one instance can serve many channels.
 */
package com.braranor.android.lib.common.network.netty;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

@ChannelHandler.Sharable
public class Protobuf4ByteLengthFieldPrepender extends MessageToByteEncoder<ByteBuf> {

    @Override
    protected void encode(ChannelHandlerContext ctx, ByteBuf msg, ByteBuf out) {
        int length = msg.readableBytes();
        int len = 4 + length;

        out.ensureWritable(len);
        out.writeInt(length);
        // The absolute-index copy leaves msg's reader index where it was.
        out.writeBytes(msg, msg.readerIndex(), length);
    }
}
