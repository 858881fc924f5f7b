/*
 * Splits inbound bytes into frames, each a 4-byte big-endian length followed by the payload, and
 * emits that payload. Incomplete input rewinds and waits: given 00 00 00 05 and three payload
 * bytes, nothing is emitted until five arrive. A negative length throws.
 */
package com.braranor.android.lib.common.network.netty;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;
import io.netty.handler.codec.CorruptedFrameException;

import java.util.List;

public class Protobuf4ByteFrameDecoder extends ByteToMessageDecoder {
    @Override
    protected void decode(ChannelHandlerContext ctx, ByteBuf in, List<Object> out) {
        in.markReaderIndex();
        if (!(in.isReadable(4))) {
            in.resetReaderIndex();
        } else {
            int length = in.readInt();
            if (length < 0) {
                throw new CorruptedFrameException("negative length: " + length);
            }

            if (in.readableBytes() < length) {
                in.resetReaderIndex();
            } else {
                out.add(in.readBytes(length));
            }
        }
    }
}
