/*
 * Outbound counterpart of the frame decoder: it writes each message's readable byte count as a
 * 4-byte int, then copies those bytes.
 */
package com.norsabex.android.msky.lib_im.netty;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

@ChannelHandler.Sharable
public class LengthPrefixFrameEncoder extends MessageToByteEncoder {


    @Override
    protected void encode(ChannelHandlerContext ctx, Object msg, ByteBuf out) throws Exception {
        // Messages are expected to be ByteBufs; any other type fails this cast.
        ByteBuf in = (ByteBuf) msg;
        encodeFrame(ctx, in, out);
    }

    // Writes a 4-byte length prefix followed by the readable bytes of the message.
    protected void encodeFrame(ChannelHandlerContext ctx, ByteBuf in, ByteBuf out) throws Exception {
        int dataLength = in.readableBytes();
        out.ensureWritable(4 + dataLength);
        out.writeInt(dataLength);
        // Copying by absolute index leaves the source's reader index where it was.
        out.writeBytes(in, in.readerIndex(), dataLength);
    }
}
